// Stand-in for the IronSource SDK's placement that a reward came from.
package com.ironsource.mediationsdk.model;

public class Placement {
    public Placement(String placementName) {
    }
}
