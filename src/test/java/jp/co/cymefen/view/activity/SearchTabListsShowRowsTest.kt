package jp.co.cymefen.view.activity

import android.view.View
import app.res.ResourceIds
import app.res.ViewIds
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.view.activity.ScreenSteps.tap
import jp.co.cymefen.view.adapter.recyclerview.SearchTabExploreAdapter
import jp.co.cymefen.view.adapter.recyclerview.SearchTabSuggestAdapter
import jp.co.cymefen.view.customview.RidgeSearchEditText
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The search tab, chosen in the home screen's bottom navigation, lays out its explore list and the suggestions that the server holds for a keyword. */
@RunWith(RobolectricTestRunner::class)
class SearchTabListsShowRowsTest {
    @get:Rule
    val server = ApiServerRule()

    @Before
    fun signIn() {
        ScreenSteps.signIn()
        server.put("/app/terms_version.json", """{"terms_version": "3", "privacy_policy_version": "2"}""")
        server.put("/v3/my/account", """{"account": {"id": 5, "email": "kaito@example.com"}}""")
    }

    @Test
    fun theSearchTabShowsItsExploreListAndTheSuggestions() {
        server.put("/v3/summits/suggest", """{"summits": [{"id": 3, "name": "Mt. Kaikoma"}]}""")
        server.put("/v3/maps/suggest", """{"maps": [{"id": 4, "name": "Kai mountains"}]}""")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleLists()
        home.findViewById<View>(ViewIds.homeTabSearch).tap()
        idleLists()

        val explore = home.window.decorView.listWith(SearchTabExploreAdapter::class.java).laidOutRowTexts()
        assertTrue(explore.toString(), home.getString(ResourceIds.explorePopular) in explore)

        val edit = home.window.decorView.descendants().filterIsInstance<RidgeSearchEditText>().first { it.isShown }.getRawEditText()
        assertTrue(edit.width > 0 && edit.height > 0)
        edit.requestFocus()
        edit.setText("Kai")
        idleLists()
        val suggestions = home.window.decorView.listWith(SearchTabSuggestAdapter::class.java).laidOutRowTexts()
        assertTrue(suggestions.toString(), "Mt. Kaikoma" in suggestions && "Kai mountains" in suggestions)
    }
}
