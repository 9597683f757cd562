package jp.co.cymefen.view.activity

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import app.res.ViewIds
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.all
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.literal
import com.mapbox.maps.extension.style.layers.getLayer
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.shownTexts
import jp.co.cymefen.view.activity.ScreenSteps.tap
import jp.co.cymefen.view.activity.ScreenSteps.top
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.LivingPlaceAdapter
import jp.co.cymefen.view.adapter.recyclerview.MountainListAdapter
import jp.co.cymefen.view.adapter.recyclerview.SearchTabExploreAdapter
import jp.co.cymefen.view.adapter.recyclerview.SearchTabResultAdapter
import jp.co.cymefen.view.adapter.recyclerview.SearchTabSuggestAdapter
import jp.co.cymefen.view.customview.ChipsEditText
import jp.co.cymefen.view.customview.RidgeSearchEditText
import jp.co.cymefen.view.customview.SearchTabMapView
import jp.co.cymefen.view.customview.coarchmark.CoachMarkParentView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The search tab, chosen in the home screen's bottom navigation, lays out its explore list and the suggestions that the server holds for a keyword; a suggestion picked opens in the item sheet, a map picked switches the map to maps; the sheet closed, the field takes a second search; a keyword submitted lists only the summits and maps whose name holds it, and the cross search only such mountains; a new tab's first map pick opens the map from the sheet's button below the radios; a new user's first summit pick shows the bookmark tip, whose close lets the tab go on, and the summit's mountain bookmarked shows in My page's bookmarks; another user's bookmark of it shows as none; the home prefecture screen that the tab opens picks, with location allowed, the prefecture of the point, and saves only a prefecture picked. */
@RunWith(RobolectricTestRunner::class)
class SearchTabListsShowRowsTest {
    @get:Rule
    val server = ApiServerRule()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    @Test
    fun theSearchTabShowsItsExploreListAndTheSuggestions() {
        server.put("/v3/summits/suggest", """{"summits": [{"id": 3, "name": "Mt. Kaikoma"}, {"id": 5, "name": "Mt. Ontake"}]}""")
        server.put("/v3/maps/suggest", """{"maps": [{"id": 4, "name": "Kai mountains"}, {"id": 6, "name": "Yatsugatake"}]}""")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleLists()
        home.findViewById<View>(ViewIds.homeTabSearch).tap()
        idleLists()

        val explore = home.window.decorView.listWith(SearchTabExploreAdapter::class.java).laidOutRowTexts()
        assertTrue(explore.toString(), home.getString(ResourceIds.explorePopular) in explore)

        val suggestions = home.typed("Kai").laidOutRowTexts()
        assertTrue(suggestions.toString(), "Mt. Kaikoma" in suggestions && "Kai mountains" in suggestions)
        assertTrue(suggestions.toString(), "Mt. Ontake" !in suggestions && "Yatsugatake" !in suggestions)
    }

    @Test
    fun aMapPickedFromTheSuggestionsShowsTheMapsAndOpensItsDetailFromTheItemSheetWhichClosesForASecondSearch() {
        server.put("/v3/summits/suggest", """{"summits": []}""")
        server.put("/v3/maps/suggest", """{"maps": [{"id": 4, "name": "Kai mountains"}]}""")
        server.put("/v3/maps/4", """{"map": {"id": 4, "name": "Kai mountains"}}""")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleLists()
        home.findViewById<View>(ViewIds.homeTabSearch).touch()
        idleLists()
        // The item sheet shows above the bottom navigation only while an item is picked.
        val sheet = home.findViewById<View>(ViewIds.searchHeader)
        fun sheetShown() = IntArray(2).also { sheet.getLocationInWindow(it) }[1] < home.findViewById<View>(ViewIds.bottom_navigation_view).top
        assertFalse(sheetShown())
        home.typed("Kai").laidOutRowWithText("Kai mountains").touch()
        idleLists()
        assertTrue(sheetShown())

        // The map tab's radio is checked and the map shows maps in place of summits.
        assertEquals(ViewIds.searchFirstTab, home.findViewById<RadioGroup>(ViewIds.searchTabGroup).checkedRadioButtonId)
        val style = home.findViewById<SearchTabMapView>(ViewIds.searchMap).mapboxMap.getStyle()!!
        assertEquals(all(literal(true)), style.getLayer("cymefen-layer-map")!!.properties["filter"])
        assertEquals(all(literal(false)), style.getLayer("cymefen-layer-summit")!!.properties["filter"])

        // The item sheet names the map that the server holds; its map-detail button opens the map's detail.
        assertTrue(sheet.all().any { it is TextView && it.isShown && it.text.toString() == "Kai mountains" })
        sheet.findViewById<View>(ViewIds.primaryButton).tap()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MapDetailActivity::class.java.name, intent?.component?.className)
        assertEquals(4L, (intent.getSerializableExtra("map") as Map).id)

        // Its close button hides it, and the search field takes a second search.
        sheet.findViewById<View>(ViewIds.retryButton).touch()
        idleLists()
        assertFalse(sheetShown())
        home.typed("Kai m").laidOutRowWithText("Kai mountains").touch()
        idleLists()
        assertTrue(sheetShown())
    }

    @Test
    fun aNewSearchTabsFirstMapPickOpensTheMapFromTheItemSheetBelowTheRadios() {
        server.put("/v3/summits/suggest", """{"summits": []}""")
        server.put("/v3/maps/suggest", """{"maps": [{"id": 4, "name": "Kai mountains"}]}""")
        server.put("/v3/maps/4", """{"map": {"id": 4, "name": "Kai mountains"}}""")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleLists()
        home.findViewById<View>(ViewIds.homeTabSearch).touch()
        idleLists()
        home.typed("Kai").laidOutRowWithText("Kai mountains").touch()
        idleLists()
        while (shadowOf(home).nextStartedActivity != null) continue
        // A frame drawn, as the device draws one before a finger comes down: the sheet's button strip ends its scroll on it.
        home.window.decorView.draw(Canvas(Bitmap.createBitmap(home.window.decorView.width, home.window.decorView.height, Bitmap.Config.ARGB_8888)))
        home.findViewById<View>(ViewIds.mapButton).touch()
        assertEquals(LogPreviewActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
    }

    @Test
    fun aKeywordSubmittedListsOnlyTheSummitsMapsAndMountainsWhoseNameHoldsIt() {
        server.put("/v3/summits/search", """{"summits": [{"id": 3, "name": "Akadake (Yatsugatake)", "prefectures": [], "summit_labels": []}, {"id": 5, "name": "Mt. Ontake", "prefectures": [], "summit_labels": []}]}""")
        server.put("/v3/maps/search", """{"maps": [{"id": 4, "name": "Yatsugatake"}, {"id": 6, "name": "Kai mountains"}]}""")
        server.put("/v3/mountains/search", """{"mountains": [{"id": 8, "name": "Yatsugatake"}, {"id": 9, "name": "Ontake"}]}""")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleLists()
        home.findViewById<View>(ViewIds.homeTabSearch).touch()
        idleLists()
        home.typed("Yatsu")
        home.window.decorView.all().filterIsInstance<RidgeSearchEditText>().first { it.isShown }.getRawEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleLists()
        home.shownText(home.getString(ResourceIds.search_result_map_tab)).touch()
        idleLists()
        val found = home.window.decorView.all().filterIsInstance<RecyclerView>().filter { it.adapter is SearchTabResultAdapter }.flatMap { it.laidOutRowTexts() }.toList()
        assertTrue(found.toString(), "Akadake (Yatsugatake)" in found && "Yatsugatake" in found && "Mt. Ontake" !in found && "Kai mountains" !in found)

        // The cross search, from the home tab's toolbar, past its first visit's tips: the mountains tab.
        home.findViewById<View>(ViewIds.homeTabHome).touch()
        while (shadowOf(home).nextStartedActivity != null) continue
        home.window.decorView.all().filterIsInstance<ActionMenuItemView>().first { it.itemData.itemId == ViewIds.cross_search }.touch()
        val search = ScreenSteps.next(CrossSearchActivity::class.java)
        repeat(2) { search.window.decorView.all().single { it.id == ViewIds.btnNext && it.isShown }.touch() }
        search.window.decorView.all().filterIsInstance<ChipsEditText>().first().all().filterIsInstance<EditText>().first().apply { touch(); setText("Yatsu") }
            .onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleLists()
        search.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        search.shownText(search.getString(ResourceIds.mountainTitle)).touch()
        val mountains = search.window.decorView.listWith(MountainListAdapter::class.java).laidOutRowTexts()
        assertTrue(mountains.toString(), "Yatsugatake" in mountains && "Ontake" !in mountains)
    }

    /** The shown view that reads [text]. */
    private fun android.app.Activity.shownText(text: String) = window.decorView.all().first { it is TextView && it.isShown && it.text.toString() == text }

    /** The search tab opened on a new home screen, with the summit Mt. Kaikoma (of the mountain Kaikoma, 8) suggested for "Kai" and picked. */
    private fun pickedKaikoma(): HomeActivity {
        server.put("/v3/summits/suggest", """{"summits": [{"id": 3, "name": "Mt. Kaikoma"}]}""")
        server.put("/v3/maps/suggest", """{"maps": []}""")
        server.put("/v3/summits/3", """{"summit": {"id": 3, "name": "Mt. Kaikoma", "coord": [138.2, 35.7], "prefectures": [], "summit_labels": [],
            "mountain": {"id": 8, "name": "Kaikoma"}}}""")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleLists()
        home.findViewById<View>(ViewIds.homeTabSearch).touch()
        idleLists()
        home.typed("Kai").laidOutRowWithText("Mt. Kaikoma").touch()
        return home
    }

    @Test
    fun aNewUsersFirstSummitPickShowsTheBookmarkTipInTheWindowAndOnceClosedTheSummitIsBookmarked() {
        server.put("/v3/mountains/8", """{"mountain": {"id": 8, "name": "Kaikoma"}}""")
        val home = pickedKaikoma()

        // The tip under the sheet's bookmark button takes every touch until its close button, in the window, closes it.
        val tip = home.window.decorView.all().filterIsInstance<CoachMarkParentView>().single()
        tip.all().first { it is TextView && it.text == home.getString(ResourceIds.close) }.touch()
        assertTrue(home.window.decorView.all().none { it is CoachMarkParentView })
        // A frame drawn, as the device draws one before a finger comes down: the sheet's button strip ends its scroll on it.
        home.window.decorView.draw(Canvas(Bitmap.createBitmap(home.window.decorView.width, home.window.decorView.height, Bitmap.Config.ARGB_8888)))
        home.findViewById<View>(ViewIds.favoriteButton).touch()
        // My page's bookmarks open on the mountains bookmarked, Kaikoma among them.
        home.findViewById<View>(ViewIds.homeTabMypage).touch()
        home.findViewById<View>(ViewIds.bookmarkButton).scrolledIntoView().touch()
        val bookmarks = ScreenSteps.next(BookmarkActivity::class.java)
        assertTrue("Kaikoma" in bookmarks.window.decorView.listWith(MountainListAdapter::class.java).laidOutRowTexts())
    }

    @Test
    fun anotherUsersBookmarkOfTheSummitsMountainIsNotTheNewUsers() {
        server.put("/v3/my/bookmarks/1", """{"bookmark": {"id": 1, "resource_type": "mountain", "resource_id": 8, "user": {"id": 7}}}""")
        val home = pickedKaikoma()
        idleLists()
        assertFalse(home.findViewById<View>(ViewIds.favoriteButton).isSelected)
    }

    @Test
    fun aFreeUserClosesThePremiumPageOnceAndTheExploreListLoadsTheSummitsNearby() {
        server.put("/v3/summits/search", """{"summits": [{"id": 3, "name": "Mt. Kaikoma", "coord": [138.2, 35.7], "prefectures": [], "summit_labels": []}]}""")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleLists()

        // The premium page that the home tab opens first, read for two minutes (opened that long ago) and closed by its close button.
        val page = shadowOf(home).nextStartedActivityForResult.intent
        val premium = Robolectric.buildActivity(PremiumLpActivity::class.java, page).setup().get()
        home.getSharedPreferences("CYMEFEN_TOOL_TIPS", 0).edit().putLong("key_premium_popup_for_free_user", System.currentTimeMillis() - 120_000).apply()
        premium.findViewById<View>(ViewIds.thumbnail).touch()
        shadowOf(home).receiveResult(page, shadowOf(premium).resultCode, shadowOf(premium).resultIntent)
        while (shadowOf(home).nextStartedActivity != null) continue
        home.findViewById<View>(ViewIds.homeTabSearch).touch()
        idleLists()

        assertNull(shadowOf(home).nextStartedActivity)
        val explore = home.window.decorView.listWith(SearchTabExploreAdapter::class.java).laidOutRowTexts()
        assertTrue(explore.toString(), "Mt. Kaikoma" in explore)
    }

    @Test
    @Config(shadows = [RecordingTest.FusedProvider::class], instrumentedPackages = ["com.google.android.gms.location"])
    fun theHomePrefectureScreenOpenedWithLocationAllowedPicksThePrefectureOfThePoint() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionHelper.locationPermissions)
        RecordingTest.FusedProvider.last = Location("fused").apply { latitude = 35.7; longitude = 138.2 }
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val screen = Robolectric.buildActivity(LivingPlaceInputActivity::class.java, LivingPlaceInputActivity.createIntent(host)).setup().get()
        idleLists()

        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(screen.window.decorView.listWith(LivingPlaceAdapter::class.java).laidOutRow(0).shownTexts().contains("Yamanashi"))
    }

    @Test
    fun theHomePrefectureScreenSavesOnlyAPrefecturePickedFromItsWindow() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val screen = Robolectric.buildActivity(LivingPlaceInputActivity::class.java, LivingPlaceInputActivity.createIntent(host)).setup().get()
        idleLists()
        // Nothing picked, save does nothing; the location row is labelled, and a second region's prefecture shows above save.
        val save = screen.findViewById<View>(ViewIds.pagingActionButton).apply { touch() }
        assertFalse(screen.isFinishing)
        assertTrue(screen.getString(ResourceIds.current_position) in screen.window.decorView.shownTexts())
        val aomori = screen.window.decorView.all().first { it is TextView && it.text == "Aomori" }
        assertTrue(aomori.top() + aomori.height <= save.top())
        aomori.touch()
        save.touch()
        assertEquals(screen.getString(ResourceIds.living_place_saved_message), ShadowToast.getTextOfLatestToast())
    }

    /** [keyword] typed in the search tab's laid-out search field: the list of its suggestions. */
    private fun HomeActivity.typed(keyword: String): RecyclerView {
        val edit = window.decorView.all().filterIsInstance<RidgeSearchEditText>().first { it.isShown }.getRawEditText()
        edit.touch()
        assertTrue(edit.hasFocus())
        edit.setText(keyword)
        idleLists()
        return window.decorView.listWith(SearchTabSuggestAdapter::class.java)
    }
}
