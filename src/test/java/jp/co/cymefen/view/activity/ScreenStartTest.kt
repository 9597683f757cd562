/*
 * Checks that screens start under Robolectric and reach a usable state. Each test builds one
 * activity inside use so the controller is closed afterwards, then asserts on titles, lifecycle,
 * fragments, started intents or layout params. The launcher tests turn on sign-in state: with none
 * it finishes and starts the intro, and with a token the server does not know it goes through the
 * error-handling screen to a logout. With a full sign-in it resumes and shows the home tabs.
 * Firebase is started before every test.
 */
package jp.co.cymefen.view.activity

import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import app.res.ResourceIds
import app.res.ViewIds
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.squareup.picasso.PicassoProvider
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.view.customview.TextTab
import jp.co.cymefen.view.fragment.CampaignListFragment
import jp.co.cymefen.view.fragment.HomeTabFragment
import jp.co.cymefen.view.fragment.TimelineFragment
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class ScreenStartTest {
    @get:Rule
    val server = ApiServerRule()

    @Before
    fun startFirebase() {
        ScreenSteps.startFirebase()
    }

    @Test
    fun aScreenOnTheBaseChainStartsAndShowsItsTitle() {
        val intent = BatteryInfoActivity.createIntent(RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(BatteryInfoActivity::class.java, intent).use { controller ->
            val activity = controller.setup().get()

            val toolbar = activity.findViewById<Toolbar>(ViewIds.toolbar)!!
            // The title must be the screen's own title string.
            assertEquals(activity.getString(ResourceIds.batteryInfoTitle), toolbar.title)
        }
    }

    @Test
    fun theLauncherSendsAUserWhoIsNotSignedInToTheIntro() {
        // The launcher as the manifest starts it: injected through the app's graph, no app token kept.
        Robolectric.buildActivity(HomeActivity::class.java).use { controller ->
            val activity = controller.create().get()

            // Only create() is run, and the launcher must already be finishing; the started intent
            // is read from the application's shadow.
            assertTrue(activity.isFinishing)
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(IntroActivity::class.java.name, next.component!!.className)
        }
    }

    @Test
    fun theLauncherLogsOutAUserWhoseTokenTheServerNoLongerKnows() {
        val preferences = ScreenSteps.signIn(server = server)
        // The token signIn stored is replaced by one the server does not know.
        preferences.setAppToken("expired")
        // The logout signs out of Facebook too, whose SDK the manifest's provider starts.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(HomeActivity::class.java).use { controller ->
            controller.setup()
            ScreenSteps.idle()

            // Drains every start recorded on the application until nextStartedActivity returns
            // null, so the logout screen is found whatever else was started before it.
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            val logout = started.first { it.component?.className == APiErrorHandlingActivity::class.java.name }
            // The error screen, built from that intent, must start the intro and leave appToken
            // null.
            val screen = Robolectric.buildActivity(APiErrorHandlingActivity::class.java, logout).setup().get()
            ScreenSteps.idle()
            assertEquals(IntroActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            assertNull(preferences.appToken)
        }
    }

    @Test
    fun aScreenThatSetsItsOwnToolbarAsTheActionBarStarts() {
        // The window brings no action bar of its own, or setSupportActionBar throws.
        val intent = HelloCommSettingActivity.createIntent(RuntimeEnvironment.getApplication(), "test")
        Robolectric.buildActivity(HelloCommSettingActivity::class.java, intent).use { controller ->
            val activity = controller.setup().get()

            val toolbar = activity.findViewById<Toolbar>(ViewIds.toolbar)!!
            // Both the support action bar and the toolbar must carry the same title.
            assertEquals(activity.getString(ResourceIds.helloCommSettingTitle), activity.supportActionBar!!.title)
            assertEquals(activity.getString(ResourceIds.helloCommSettingTitle), toolbar.title)
        }
    }

    @Test
    fun theLauncherShowsASignedInUserTheTimelineAndDiscoveryTabs() {
        // Signed in as the sign-in keeps it (the app token and the user); the server holds what the start reads.
        ScreenSteps.signIn(server = server)

        Robolectric.buildActivity(HomeActivity::class.java).use { controller ->
            val activity = controller.setup().get()

            assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
            // The tag "f0" is looked up at both levels: the home tab in the activity and the
            // timeline inside the home tab.
            val home = activity.supportFragmentManager.findFragmentByTag("f0") as HomeTabFragment
            // The tab labels are collected in layout order and compared with the timeline and
            // discovery titles.
            val titles = home.requireView().findViewById<ViewGroup>(ViewIds.tabLayout).textTabs().map { it.textView.text.toString() }
            assertEquals(listOf(activity.getString(ResourceIds.homeTimelineTitle), activity.getString(ResourceIds.homeDiscoveryTitle)), titles)
            assertTrue(home.childFragmentManager.findFragmentByTag("f0") is TimelineFragment)
        }
    }

    /**
     * Depth-first walk of the view tree. A TextTab is returned alone without looking inside it,
     * any other ViewGroup gives its children's tabs in order, and a plain view gives an empty
     * list. For group[tab A, group[tab B]] the result is [A, B].
     */
    private fun View.textTabs(): List<TextTab> = if (this is TextTab) listOf(this) else (this as? ViewGroup)?.children?.flatMap { it.textTabs() }?.toList().orEmpty()

    // Faults that stopped screens as a user reaches them (the sweep of the manifest's screens).

    @Test
    fun aListScreenAddsItsFragmentToTheContainerOfItsLayout() {
        Robolectric.buildActivity(CampaignListActivity::class.java, CampaignListActivity.createIntent(RuntimeEnvironment.getApplication())).use { controller ->
            val activity = controller.setup().get()

            assertTrue(activity.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) is CampaignListFragment)
        }
    }

    @Test
    fun aScreenClosedBeforeTheOneOpenedAfterItLeavesOnlyThatOneListedAsCreated() {
        val app = RuntimeEnvironment.getApplication()
        // The list is read through the class rather than an instance, so it is cleared first to
        // hold only this test's screens.
        CymefenBaseAppCompatActivity.createdActivityNameList.clear()
        val first = Robolectric.buildActivity(BatteryInfoActivity::class.java, BatteryInfoActivity.createIntent(app)).setup()
        Robolectric.buildActivity(CampaignListActivity::class.java, CampaignListActivity.createIntent(app)).use { second ->
            second.setup()
            // The first screen is closed after the second is set up. The list must then hold only
            // the second, so the close removes the name of the screen closed and not the latest
            // one.
            first.close()

            assertEquals(listOf(CampaignListActivity::class.java.simpleName), CymefenBaseAppCompatActivity.createdActivityNameList)
        }
    }

    @Test
    fun aBottomSheetTakesItsBehaviorFromTheCoordinatorLayoutThatHoldsIt() {
        val intent = LandmarkSearchActivity.createIntent(RuntimeEnvironment.getApplication(), from = "test")
        Robolectric.buildActivity(LandmarkSearchActivity::class.java, intent).use { controller ->
            val activity = controller.setup().get()

            val sheet = activity.findViewById<View>(ViewIds.landmarkSheet)
            // The behavior is read from the CoordinatorLayout's layout params of the sheet.
            assertTrue((sheet.layoutParams as CoordinatorLayout.LayoutParams).behavior is BottomSheetBehavior)
        }
    }

    @Test
    fun aScreenThatNamedItsBaseDirectlyIsInjectedThroughItsHiltBase() {
        val intent = MemoListActivity.createIntentForMyListRelatedActivity(RuntimeEnvironment.getApplication(), 1L)
        Robolectric.buildActivity(MemoListActivity::class.java, intent).use { controller ->
            val activity = controller.setup().get()

            assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
            // No sign-in is done in this class's setup; the injected userUseCase must still exist
            // and answer 0L.
            assertEquals(0L, activity.userUseCase.getUserId())
        }
    }

    @Test
    fun aPhotoScreenLoadsThroughPicassoStartedByTheManifest() {
        // The platform creates each provider that the manifest declares; Picasso.get() reads its context from one.
        val app = RuntimeEnvironment.getApplication()
        // Reads the providers the manifest declares for the app's own package.
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers!!
        // single fails if the Picasso provider is declared zero times or more than once.
        val picasso = providers.single { it.name == PicassoProvider::class.java.name }
        // Created before the activity, so it is ready when the image screen starts its load.
        Robolectric.buildContentProvider(PicassoProvider::class.java).create(picasso)

        // A file URL; the test checks only that the screen reaches RESUMED.
        val intent = ImageActivity.createIntent(app, url = "file:///photo.jpg")
        Robolectric.buildActivity(ImageActivity::class.java, intent).use { controller ->
            assertEquals(Lifecycle.State.RESUMED, controller.setup().get().lifecycle.currentState)
        }
    }
}

