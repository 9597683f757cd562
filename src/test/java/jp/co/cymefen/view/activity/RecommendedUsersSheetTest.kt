package jp.co.cymefen.view.activity

import android.Manifest
import android.view.View
import app.analytics.RemoteConfigManager
import app.res.ViewIds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.tap
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.RecommendedUsersAdapter
import jp.co.cymefen.view.adapter.recyclerview.UserCarouselBoxFollowAdapter
import jp.co.cymefen.view.fragment.dialog.RecommendedUsersBottomSheetDialogFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The recommended users' sheet that the home tab shows once to a user in a test group: the users that the server features, followed from it. */
@RunWith(RobolectricTestRunner::class)
class RecommendedUsersSheetTest {
    @get:Rule
    val server = ApiServerRule()

    private val app = RuntimeEnvironment.getApplication()

    /** Remote Config's stand-in answers its in-app defaults only; the test group is put among them. */
    @Suppress("UNCHECKED_CAST")
    private val remoteDefaults
        get() = FirebaseRemoteConfig::class.java.getDeclaredField("defaults")
            .apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>

    @Before
    fun signIn() {
        // A premium user, whom the home tab shows no premium page before the sheet.
        ScreenSteps.signIn(User(id = 5L, name = "Kaito", paymentFuncAvailable = true), server = server)
        server.put("/v3/users/5", """{"user": {"id": 5, "name": "Kaito", "token": "t5", "payment_func_available": true}}""")
        server.put("/v3/users/11", """{"user": {"id": 11, "name": "Aoi"}}""")
        server.put("/v3/users/12", """{"user": {"id": 12, "name": "Ren"}}""")
        server.put(
            "/v3/my/feeds/featured_user_groups",
            """{"groups": [{"key": "k", "title": "Near you", "description": "d", "users": [{"id": 11, "name": "Aoi"}, {"id": 12, "name": "Ren"}]}]}""",
        )
        // Notifications allowed, so the home tab asks nothing before the sheet.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun dropTheGroup() {
        remoteDefaults.remove("home_recommended_users_abc_test")
    }

    /** The home screen started as the launcher starts it, in [group]: the sheet that its home tab shows. */
    private fun sheetIn(group: String): View {
        RemoteConfigManager.getInstance()
        remoteDefaults["home_recommended_users_abc_test"] = group
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleLists()
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<RecommendedUsersBottomSheetDialogFragment>().single()
        return sheet.dialog!!.window!!.decorView
    }

    @Test
    fun theCheckedUsersAreFollowedAll() {
        val list = sheetIn("b").listWith(RecommendedUsersAdapter::class.java)
        val texts = list.laidOutRowTexts()
        assertTrue(texts.toString(), "Aoi" in texts && "Ren" in texts)

        // Aoi comes checked; Ren is ticked too, and the follow-all button of the sheet, opened expanded, is touched.
        val ren = list.laidOutRowWithText("Ren")
        ren.findViewById<View>(ViewIds.userProfileIconId).touch()
        list.rootView.findViewById<View>(ViewIds.secondButton).touch()

        val follows = server.get("/v3/users/5/follows")
        assertTrue(follows, follows.contains("\"id\":11") && follows.contains("\"id\":12"))
    }

    @Test
    fun aUserInTheCarouselIsFollowed() {
        val carousel = sheetIn("a").listWith(UserCarouselBoxFollowAdapter::class.java)
        val cards = carousel.laidOutRowTexts()
        assertTrue(cards.toString(), "Aoi" in cards)

        // Aoi's card, after the carousel's leading space.
        (0 until carousel.adapter!!.itemCount).firstNotNullOf { carousel.laidOutRow(it).findViewById<View>(ViewIds.actionButton) }.tap()

        val follows = server.get("/v3/users/5/follows")
        assertTrue(follows, follows.contains("\"id\":11") && !follows.contains("\"id\":12"))
    }
}
