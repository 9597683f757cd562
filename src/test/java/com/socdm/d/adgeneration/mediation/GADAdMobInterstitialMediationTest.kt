/*
 * Checks that the AdMob interstitial mediation, given a Robolectric activity as its context, an ad
 * unit id and a listener, returns false from loadProcess and raises no listener callback when
 * startProcess is then called anyway.
 */
package com.socdm.d.adgeneration.mediation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GADAdMobInterstitialMediationTest {

    @Test
    fun withoutTheAdMobSdkNothingLoadsAndNothingShows() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Every callback adds one, so a final count of zero shows that no event of any kind was
        // sent.
        var events = 0
        val mediation = GADAdMobInterstitialMediation()
        mediation.ct = activity
        mediation.adId = "unit"
        mediation.listener = object : ADGNativeInterfaceChildListener {
            override fun onReceiveAd() { events++ }
            override fun onFailedToReceiveAd() { events++ }
            override fun onShowInterstitial() { events++ }
            override fun onCloseInterstitial() { events++ }
            override fun onClickAd() { events++ }
        }

        // startProcess runs after a failed load on purpose, to show that it stays silent.
        assertFalse(mediation.loadProcess())
        mediation.startProcess()
        assertEquals(0, events)
    }
}
