/*
 * Stand-in for the Ad Generation SDK's mediation listener (see ADGSettings).
 */
package com.socdm.d.adgeneration.mediation;

/** What a mediation adapter tells the ad view of its ad. */
public interface ADGNativeInterfaceChildListener {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onShowInterstitial();

    void onCloseInterstitial();

    void onClickAd();
}
