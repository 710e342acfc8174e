// Stand-in for the Facebook SDK's login result under its short name.
package com.facebook.login;

public class o {
}
