package jp.co.cymefen.view.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import java.time.Duration
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.view.activity.ArrivalTimeIntroActivity
import jp.co.cymefen.view.activity.ScreenSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Fragments that screens create, shown as a user reaches them, in a Hilt screen of the app. */
@RunWith(RobolectricTestRunner::class)
class FragmentsShowTest {
    @get:Rule
    val server = ApiServerRule()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    private fun show(fragment: Fragment): Fragment {
        val host = Robolectric.buildActivity(ArrivalTimeIntroActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The lists load on the app's client threads and post their answers back to the main thread.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(200) }
        return fragment
    }

    private fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())

    @Test
    fun theHomeTabsWebPageTakesItsBottomMargin() {
        // The web view that the page's stub inflates takes a margin, so its parent gives margin params.
        val fragment = show(WebViewFragment.createInstance("https://hikingapp.example/insurance", 80))

        assertEquals(Lifecycle.State.RESUMED, fragment.lifecycle.currentState)
        val webView = fragment.requireView().all().filterIsInstance<WebView>().single()
        val density = fragment.resources.displayMetrics.density
        assertEquals((80 * density).toInt(), (webView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
    }

    @Test
    fun theHomeTabsWebPageShowsItsPageAgainInAViewMadeAnew() {
        // The home tab's pager hands back the same page, whose view is then made anew.
        val fragment = show(WebViewFragment.createInstance("https://hikingapp.example/insurance", 80))
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()

        assertEquals(1, fragment.requireView().all().filterIsInstance<WebView>().count())
    }

    @Test
    fun theSearchsOfficialTabListsTheOfficialsThatTheServerHolds() {
        // The officials' repository calls the API through RxJava, so it is handed the RxJava client.
        server.put("/v3/officials", """{"officials": [{"id": 7, "name": "Hill Office"}]}""")

        val fragment = show(OfficialListFragment.createInstance())

        assertTrue(fragment.requireView().all().filterIsInstance<TextView>().any { it.text.toString() == "Hill Office" })
    }
}
