/*
 * Checks the model course and plan detail screens as a signed-in user, with responses put on the
 * shared server. Most tests open a screen, idle it, and drain the queue of activities started
 * during setup. After that, opened() reports only what a touch or menu item started. Touches go to
 * views found by id among the shown ones and scrolled into view first. Later steps read the
 * server's stored plan, the fragment manager, toasts and the network state.
 */
package jp.co.cymefen.view.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import java.net.ServerSocket
import java.time.Duration
import app.res.ResourceIds
import app.res.ViewIds
import com.google.gson.JsonParser
import jp.co.cymefen.data.api.ApiServerSetting
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.ModelCourseDetailAdapter
import jp.co.cymefen.view.fragment.dialog.MapDownloadProgressDialogFragment
import jp.co.cymefen.view.viewholder.StartPointButtonViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import res.R

/** The model course's start-point button, elevation chart and small map, and the plan detail's banners, tapped by a finger through the window, and its share and edit menu. */
@RunWith(RobolectricTestRunner::class)
class CourseAndPlanDetailTest : ServerTest() {
    /**
     * Sign-in must come before any screen is built, since the screens load from the same server.
     */
    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    /**
     * Takes the next activity the application started off Robolectric's queue and gives its class
     * name, or null when nothing is queued. Each call consumes one entry.
     */
    private fun opened(): String? = shadowOf(app).nextStartedActivity?.component?.className

    /**
     * The first shown descendant with the id; hidden views with the same id are skipped, and none
     * shown fails with NoSuchElementException.
     */
    private fun View.shown(id: Int): View = all().first { it.id == id && it.isShown }

    @Test
    fun aModelCoursesStartPointButtonShowsTheStartInAMapApp() {
        // Serves course 7 with the given checkpoints, opens its detail, and returns the rows, laid
        // out one by one, whose holder is a StartPointButtonViewHolder.
        fun startButtons(checkpoints: String): List<View> {
            server.put("/v3/model_courses/7", """{"model_course": {"id": 7, "name": "Ridge walk", "map": {"id": 3, "name": "Kita-dake", "coord": [138.24, 35.67]}, "checkpoints": [$checkpoints]}}""")
            val course = Robolectric.buildActivity(ModelCourseDetailActivity::class.java, ModelCourseDetailActivity.createIntent(app, 7L, "test")).setup().get()
            ScreenSteps.idle()
            val list = course.window.decorView.listWith(ModelCourseDetailAdapter::class.java)
            return (0 until list.adapter!!.itemCount).map { list.laidOutRow(it) }.filter { list.getChildViewHolder(it) is StartPointButtonViewHolder }
        }
        // A course with no checkpoints has no start-point row.
        assertTrue(startButtons("").isEmpty())

        // With two checkpoints there is exactly one start-point row.
        val start = startButtons("""{"landmark": {"id": 31, "name": "Hirogawara", "coord": [138.2, 35.6]}, "pass_at": 0},
            {"landmark": {"id": 32, "name": "Kita-dake", "coord": [138.24, 35.67]}, "pass_at": 3600}""").single()
        // Empties the queue of starts from setup, so the next poll sees only what the touch
        // started.
        while (shadowOf(app).nextStartedActivity != null) continue
        start.findViewById<View>(ViewIds.actionButton).scrolledIntoView().touch()
        val map = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        // The start is the checkpoint passed at 0. Its coord [138.2, 35.6] is longitude then
        // latitude, so the geo URI gives "35.6,138.2" twice and puts the name in parentheses.
        assertEquals("geo:35.6,138.2?q=35.6,138.2(Hirogawara)", map.dataString)
    }

    @Test
    fun aModelCoursesElevationChartHasItsHeightAndAFingerOnItsSmallMapOpensTheCourseMap() {
        // No checkpoints here, so the chart and the small map are checked on a course without any.
        server.put("/v3/model_courses/7", """{"model_course": {"id": 7, "name": "Ridge walk", "map": {"id": 3, "name": "Kita-dake", "coord": [138.24, 35.67]}}}""")
        val course = Robolectric.buildActivity(ModelCourseDetailActivity::class.java, ModelCourseDetailActivity.createIntent(app, 7L, "test")).setup().get()
        ScreenSteps.idle()
        while (opened() != null) continue
        val screen = course.window.decorView
        // A height above zero means the chart is laid out, not only present.
        assertTrue(screen.shown(ViewIds.lineChart).height > 0)
        screen.shown(ViewIds.container).scrolledIntoView().touch()
        // Touching the small map's container starts the course map screen.
        assertEquals(ModelCourseDetailMapActivity::class.java.name, opened())
    }

    @Test
    fun thePlanDetailsBannersShowTheirLabelsAndOpenWhatTheyOffer() {
        server.put("/v3/maps/3", """{"map": {"id": 3, "name": "Yatsugatake"}}""")
        server.put("/v3/plans/12", """{"plan": {"id": 12, "title": "Aka-dake", "maps": [{"id": 3, "name": "Yatsugatake"}], "user": {"id": 5},
            "checkpoints": [{"landmark": {"id": 31, "name": "Minotoguchi", "coord": [138.4, 35.9]}, "pass_at": 0}]}}""")
        // The track has two coords and an altitude for each.
        server.put("/v3/plans/12/track", """{"plan_track": {"plan_id": 12, "coords": [[138.4, 35.9], [138.37, 35.97]], "altitudes": [1500.0, 2899.0]}}""")
        val intent = PlanDetailActivity.createIntent(app, Plan(id = 12, title = "Aka-dake", maps = mutableListOf(Map(id = 3))))
        // Each call opens a fresh detail screen, idles it and drains its starts, so it reads the
        // server's current responses.
        fun open() = Robolectric.buildActivity(PlanDetailActivity::class.java, intent).setup().get().also { ScreenSteps.idle(); while (opened() != null) continue }

        // A free user with no insurance, no map downloaded and no activity near the plan's points.
        val plan = open()
        val screen = plan.window.decorView
        // The banner's label must be the literal text "bannerView", shown.
        assertTrue(screen.shown(ViewIds.bannerView).all().any { it is TextView && it.text == "bannerView" && it.isShown })
        screen.shown(ViewIds.bannerView).scrolledIntoView().touch()
        assertEquals(WebViewActivity::class.java.name, opened())
        screen.shown(ViewIds.fourthButton).scrolledIntoView().touch()
        assertEquals(InsuranceAndRescueSupportSettingsActivity::class.java.name, opened())
        // The action layout names the missing-map banner title and the map's name from /v3/maps/3.
        assertEquals(listOf(plan.getString(ResourceIds.bannerTitleNoMap), "Yatsugatake"),
            listOf(ViewIds.titleText, ViewIds.subtitleText).map { (screen.shown(ViewIds.actionLayout).findViewById<TextView>(it)).text.toString() })
        screen.shown(ViewIds.firstButton).scrolledIntoView().touch()
        // The first button opens the map download dialog, found by its tag.
        assertNotNull(plan.supportFragmentManager.findFragmentByTag("MapDownloadDialogFragment"))
        // Without an activity near the plan's points, the landmark search section stays hidden.
        assertFalse(plan.findViewById<View>(ViewIds.landmarkSearchLayout).isShown)

        // Insured, and with an activity near the plan's start: the insurance banner gives way to the landmark search's upsell.
        server.put("/v3/my/outdoor_insurance_contracts/latest", """{"outdoor_insurance_contract": {"id": 4, "policy_number": "P-4", "status_category": "active"}}""")
        // The found activity passes landmark 31, the plan's first checkpoint.
        server.put("/v3/activities/search", """{"activities": [{"id": 41, "title": "Aka-dake day", "checkpoints": [{"landmark": {"id": 31}}]}]}""")
        // The screen is opened again so it reads the new contract and search responses.
        val insured = open().window.decorView
        // The insurance banner's button is hidden once the contract is active.
        assertFalse(insured.findViewById<View>(ViewIds.fourthButton).isShown)
        val upsell = insured.shown(ViewIds.landmarkSearchActivityLayoutForFree)
        assertTrue(upsell.all().any { it is TextView && it.text == "plan_landmark_search_title" && it.isShown })
        upsell.scrolledIntoView().touch()
        // Touching the upsell opens the premium page.
        assertEquals(PremiumShortLpActivity::class.java.name, opened())
    }

    @Test
    fun aNewUsersClimbTabCountsTheMapsThatMayBeSavedAndThePlansBannerSavesItsMap() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ScreenSteps.idle()
        home.findViewById<View>(ViewIds.homeTabClimb).touch()
        // A new user sees the remaining-saves text formatted with 3.
        assertTrue(home.window.decorView.all().any { it is TextView && it.text == app.getString(ResourceIds.remainingMapSaveCountFormat, 3) && it.isShown })

        server.put("/v3/maps/3", """{"map": {"id": 3, "name": "Yatsugatake"}}""")
        // Only this map has a normal_style_url, which the free style download is given.
        server.put("/v3/plans/12", """{"plan": {"id": 12, "title": "Aka-dake", "maps": [{"id": 3, "name": "Yatsugatake", "normal_style_url": "https://example.com/3.json"}], "user": {"id": 5}}}""")
        val plan = Robolectric.buildActivity(PlanDetailActivity::class.java, PlanDetailActivity.createIntent(app, Plan(id = 12, maps = mutableListOf(Map(id = 3)))))
            .setup().get().also { ScreenSteps.idle(); while (opened() != null) continue }
        plan.window.decorView.shown(ViewIds.firstButton).scrolledIntoView().touch()
        (plan.supportFragmentManager.findFragmentByTag("MapDownloadDialogFragment") as DialogFragment).dialog!!.findViewById<View>(ViewIds.map_style_select_free_button).touch()
        ScreenSteps.idle()
        // Exactly one progress dialog must be attached after idling.
        assertNotNull(plan.supportFragmentManager.fragments.singleOrNull { it is MapDownloadProgressDialogFragment })
    }

    @Test
    fun aNewPlansDetailRendersWithoutATrackAndItsEditOpensTheEditor() {
        server.put("/v3/maps/3", """{"map": {"id": 3, "name": "Yatsugatake"}}""")
        // No /track response is put, so the detail must render without a track.
        server.put("/v3/plans/12", """{"plan": {"id": 12, "title": "Aka-dake", "maps": [{"id": 3, "name": "Yatsugatake"}], "user": {"id": 5},
            "checkpoints": [{"landmark": {"id": 31, "name": "Minotoguchi", "coord": [138.4, 35.9]}, "pass_at": 0}]}}""")
        val plan = Robolectric.buildActivity(PlanDetailActivity::class.java, PlanDetailActivity.createIntent(app, Plan(id = 12, maps = mutableListOf(Map(id = 3)))))
            .setup().visible().get().also { ScreenSteps.idle(); while (opened() != null) continue }

        // The submit-all button shows even without a track.
        assertTrue(plan.window.decorView.shown(ViewIds.submitAllButton).isShown)
        shadowOf(plan).clickMenuItem(ViewIds.menuEdit)
        ScreenSteps.idle()
        assertEquals(PlanEditActivity::class.java.name, opened())
    }

    @Test
    fun aPlanSharedThenEditedAndSavedKeepsItsGearsMembersAndCheckpoints() {
        server.put("/v3/maps/3", """{"map": {"id": 3, "name": "Yatsugatake", "is_plan_available": true}}""")
        server.put("/v3/plans/12", """{"plan": {"id": 12, "title": "Aka-dake", "maps": [{"id": 3, "is_plan_available": true}], "user": {"id": 5},
            "checkpoints": [{"landmark": {"id": 31, "name": "Minotoguchi", "coord": [138.4, 35.9]}, "pass_at": 0}],
            "gears": [{"id": 2, "name": "Rope"}], "plan_members": [{"id": 8, "name": "Hanako"}]}}""")
        val plan = Robolectric.buildActivity(PlanDetailActivity::class.java, PlanDetailActivity.createIntent(app, Plan(id = 12, maps = mutableListOf(Map(id = 3)))))
            .setup().visible().get().also { ScreenSteps.idle(); while (opened() != null) continue }
        shadowOf(plan).clickMenuItem(ViewIds.menuShare)
        // Drains what sharing started, so the edit menu's start is checked on its own.
        while (opened() != null) continue
        shadowOf(plan).clickMenuItem(ViewIds.menuEdit)
        ScreenSteps.idle()

        val editor = ScreenSteps.next(PlanEditActivity::class.java)
        // Saves the plan from the editor; the editor finishes once the save is done.
        editor.findViewById<View>(ViewIds.planActionButton).touch()
        await { editor.isFinishing }
        // The server's stored plan after the save, as written back by the editor.
        val held = JsonParser.parseString(server.get("/v3/plans/12")).asJsonObject["plan"].asJsonObject
        // Each list keeps the one entry it was served with: one gear, one member, one checkpoint.
        assertEquals(listOf(1, 1, 1), listOf("gears", "plan_members", "checkpoints").map { held[it].asJsonArray.size() })
    }

    @Test
    fun aPlansAppUserAndExternalMemberEachOpenTheirPage() {
        server.put("/v3/maps/3", """{"map": {"id": 3, "name": "Yatsugatake", "is_plan_available": true}}""")
        // The first member has an app user, and the second has only a name.
        server.put("/v3/plans/12", """{"plan": {"id": 12, "title": "Aka-dake", "maps": [{"id": 3, "is_plan_available": true}], "user": {"id": 5},
            "plan_members": [{"id": 8, "user": {"id": 8, "name": "Haru"}}, {"id": 9, "name": "Ren"}]}}""")
        val plan = Robolectric.buildActivity(PlanDetailActivity::class.java, PlanDetailActivity.createIntent(app, Plan(id = 12, maps = mutableListOf(Map(id = 3)))))
            .setup().visible().get().also { ScreenSteps.idle(); while (opened() != null) continue }
        // The rows keep the members' order, so index 0 is the app user and index 1 the external
        // member.
        val rows = plan.findViewById<ViewGroup>(ViewIds.memberList).children.toList()
        assertEquals(2, rows.size)
        rows[0].scrolledIntoView().touch()
        // A member with an app user opens the user's page.
        assertEquals(UserDetailActivity::class.java.name, opened())
        rows[1].scrolledIntoView().touch()
        // A member without one opens the external member detail.
        assertEquals(PlanEditExternalMemberDetailActivity::class.java.name, opened())
    }

    @Test
    fun theOfflinePlansPickerOpensThePlansToStartWith() {
        // Opens the offline plan screen, waits until its spinner is gone, and returns the shown
        // plan picker, checking that its title text is shown.
        fun picker(): View {
            val offline = Robolectric.buildActivity(PlanDetailOfflineActivity::class.java, PlanDetailOfflineActivity.createIntent(app, null)).setup().get()
            // The plans are fetched for at most 3 s of the screen's clock, which stands still while they come.
            await(Duration.ZERO) { !offline.findViewById<View>(ViewIds.progressBar).isShown }
            return offline.window.decorView.shown(ViewIds.selectPlanView).also { picker ->
                assertTrue(picker.all().any { it is TextView && it.text == "plan_select_title" && it.isShown })
            }
        }
        // Offline, with no plans kept from an earlier fetch.
        picker().scrolledIntoView().touch()
        // With no plans kept, touching the picker starts nothing.
        assertEquals(null, opened())
        // Instead a toast names the plan in the malformed-error title.
        assertEquals(app.getString(R.string.malformed_error_title, app.getString(R.string.plan)), ShadowToast.getTextOfLatestToast())

        // Online, the screen fetches the plans held.
        server.put("/v3/my/future_plans", """{"plans": [{"id": 12, "title": "Aka-dake", "maps": [{"id": 3}]}]}""")
        server.put("/v3/my/future_plans/tracks", """{"plan_tracks": []}""")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Network capabilities with internet, applied to the active network, make the screen treat
        // the device as online.
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        picker().scrolledIntoView().touch()
        // With plans fetched, the picker opens the plan list.
        assertEquals(PlanSelectActivity::class.java.name, opened())
    }

    @Test
    fun theOfflinePlansPickerAnswersOnceTheOnlineFetchOfThePlansTakesLongerThanThreeSeconds() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // Online, so the screen tries the fetch rather than going straight to its kept plans.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // Online, with a server that takes the plans' request and has not answered it after 3 s.
        ServerSocket(0).use { silent ->
            System.setProperty(ApiServerSetting.PROPERTY, "http://localhost:${silent.localPort}")
            val offline = Robolectric.buildActivity(PlanDetailOfflineActivity::class.java, PlanDetailOfflineActivity.createIntent(app, null)).setup().get()
            ScreenSteps.idle()
            // After the fetch gives up, the spinner must be gone.
            assertFalse("the spinner is still shown", offline.findViewById<View>(ViewIds.progressBar).isShown)
            offline.window.decorView.shown(ViewIds.selectPlanView).scrolledIntoView().touch()
            // The picker answers with the same toast as offline with no kept plans.
            assertEquals(app.getString(R.string.malformed_error_title, app.getString(R.string.plan)), ShadowToast.getTextOfLatestToast())
        }
    }
}
