// Stand-in for the Facebook SDK's sharer under its short name: a_3 is the result of a share that succeeded.
package com.facebook.share;

public interface a_2 {
    class a_3 {
    }
}
