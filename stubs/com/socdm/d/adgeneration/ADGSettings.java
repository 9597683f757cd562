/*
 * Stand-in for the Ad Generation SDK's settings (the ad network is not rebuilt: its mediation
 * adapter in src/main/java compiles and runs against these few classes).
 */
package com.socdm.d.adgeneration;

/** Whether ads are to be treated as directed at children: NULL until the app says. */
public final class ADGSettings {

    public enum ChildDirected { NULL, TRUE, FALSE }

    private static ChildDirected childDirected = ChildDirected.NULL;

    private ADGSettings() {
    }

    public static boolean isSetChildDirected() {
        return childDirected != ChildDirected.NULL;
    }

    public static ChildDirected getChildDirectedState() {
        return childDirected;
    }

    public static boolean isChildDirectedEnabled() {
        return childDirected == ChildDirected.TRUE;
    }
}
