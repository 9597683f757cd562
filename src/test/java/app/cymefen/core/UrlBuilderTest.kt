/*
 * Checks UrlBuilder's helpers and PremiumSubscriptions on fixed inputs. getTrustedUrlOrNull
 * returns the percent-decoded URL for the app's host or a subdomain of it. It returns null for a
 * host that only contains or starts with that name, and for an empty string. appendUtmParams keeps
 * only the first value of a repeated key, adds the three utm keys after it and keeps the fragment.
 * getStoreSearchUrl encodes & and #, so the whole query comes back under q.
 */
package app.cymefen.core

import android.net.Uri
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlBuilderTest {

    @Test
    fun trustsOnlyTheAppsOwnHosts() {
        assertEquals("https://hikingapp.example/a b", UrlBuilder.getTrustedUrlOrNull("https://hikingapp.example/a%20b"))
        assertEquals("https://store.hikingapp.example/x", UrlBuilder.getTrustedUrlOrNull("https://store.hikingapp.example/x"))
        assertNull(UrlBuilder.getTrustedUrlOrNull("https://evilhikingapp.example/x"))
        assertNull(UrlBuilder.getTrustedUrlOrNull("https://hikingapp.example.evil.test/"))
        assertNull(UrlBuilder.getTrustedUrlOrNull(""))
    }

    @Test
    fun utmParametersFollowTheLinksOwn() {
        assertEquals(
            "https://hikingapp.example/p?id=1&utm_source=s&utm_medium=m&utm_campaign=c#top",
            UrlBuilder.appendUtmParams("https://hikingapp.example/p?id=1&id=2#top", "s", "m", "c"),
        )
    }

    @Test
    fun theStoreSearchKeepsTheWholeQuery() {
        val url = Uri.parse(UrlBuilder.getStoreSearchUrl("search", "rain & wind #2"))
        assertEquals("rain & wind #2", url.getQueryParameter("q"))
        assertEquals("search", url.getQueryParameter("utm_campaign"))
    }

    @Test
    fun onlyTheSupporterSubscriptionsCountAsSubscriptionPurchases() {
        // A minimal purchase JSON holding one product id and purchase state 1, with an empty
        // signature.
        fun purchase(productId: String) = Purchase("""{"productIds":["$productId"],"purchaseState":1}""", "")

        assertTrue(PremiumSubscriptions.isSubscriptionPurchase(purchase("jp.co.cymefen.autorenew.supporter.1year")))
        assertFalse(PremiumSubscriptions.isSubscriptionPurchase(purchase("jp.co.cymefen.map.download")))
        assertEquals(4, PremiumSubscriptions.getProducts().size)
    }
}
