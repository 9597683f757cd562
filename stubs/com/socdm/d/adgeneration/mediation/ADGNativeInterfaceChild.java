/*
 * Stand-in for the Ad Generation SDK's mediation adapter base (see ADGSettings).
 */
package com.socdm.d.adgeneration.mediation;

import android.content.Context;

/**
 * The base of a mediation adapter: the ad view sets the context, the ad unit, the test mode, the
 * content URL and the listener, then loads, starts, stops and finishes the adapter.
 */
public abstract class ADGNativeInterfaceChild {
    protected Context ct;
    protected String adId;
    protected boolean enableTestMode;
    protected String contentUrl;
    protected boolean isOriginInterstitial;
    protected ADGNativeInterfaceChildListener listener;

    public abstract boolean checkOSVersion();

    public abstract boolean loadProcess();

    public abstract void startProcess();

    public abstract void stopProcess();

    public abstract void finishProcess();
}
