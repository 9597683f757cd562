package jp.co.cymefen.view.activity

import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import app.res.ResourceIds
import app.res.ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.squareup.picasso.PicassoProvider
import jp.co.cymefen.view.fragment.CampaignListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenStartTest {
    @Before
    fun startFirebase() {
        // The platform creates the manifest's providers as the process starts; Robolectric does not.
        // FirebaseApp keeps its apps in a static map, which outlives an earlier test's application.
        FirebaseApp.clearInstancesForTest()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    @Test
    fun aScreenOnTheBaseChainStartsAndShowsItsTitle() {
        val intent = BatteryInfoActivity.createIntent(RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(BatteryInfoActivity::class.java, intent).use { controller ->
            val activity = controller.setup().get()

            val toolbar = activity.findViewById<Toolbar>(ViewIds.toolbar)!!
            assertEquals(activity.getString(ResourceIds.batteryInfoTitle), toolbar.title)
        }
    }

    @Test
    fun theLauncherSendsAUserWhoIsNotSignedInToTheIntro() {
        // The launcher as the manifest starts it: injected through the app's graph, no app token kept.
        Robolectric.buildActivity(HomeActivity::class.java).use { controller ->
            val activity = controller.create().get()

            assertTrue(activity.isFinishing)
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(IntroActivity::class.java.name, next.component!!.className)
        }
    }

    // Faults that stopped screens as a user reaches them (the sweep of the manifest's screens).

    @Test
    fun aListScreenAddsItsFragmentToTheContainerOfItsLayout() {
        Robolectric.buildActivity(CampaignListActivity::class.java, CampaignListActivity.createIntent(RuntimeEnvironment.getApplication())).use { controller ->
            val activity = controller.setup().get()

            assertTrue(activity.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) is CampaignListFragment)
        }
    }

    @Test
    fun aBottomSheetTakesItsBehaviorFromTheCoordinatorLayoutThatHoldsIt() {
        val intent = LandmarkSearchActivity.createIntent(RuntimeEnvironment.getApplication(), from = "test")
        Robolectric.buildActivity(LandmarkSearchActivity::class.java, intent).use { controller ->
            val activity = controller.setup().get()

            val sheet = activity.findViewById<View>(ViewIds.landmarkSheet)
            assertTrue((sheet.layoutParams as CoordinatorLayout.LayoutParams).behavior is BottomSheetBehavior)
        }
    }

    @Test
    fun aScreenThatNamedItsBaseDirectlyIsInjectedThroughItsHiltBase() {
        val intent = MemoListActivity.createIntentForMyListRelatedActivity(RuntimeEnvironment.getApplication(), 1L)
        Robolectric.buildActivity(MemoListActivity::class.java, intent).use { controller ->
            val activity = controller.setup().get()

            assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
            assertEquals(0L, activity.userUseCase.getUserId())
        }
    }

    @Test
    fun aPhotoScreenLoadsThroughPicassoStartedByTheManifest() {
        // The platform creates each provider that the manifest declares; Picasso.get() reads its context from one.
        val app = RuntimeEnvironment.getApplication()
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers!!
        val picasso = providers.single { it.name == PicassoProvider::class.java.name }
        Robolectric.buildContentProvider(PicassoProvider::class.java).create(picasso)

        val intent = ImageActivity.createIntent(app, url = "file:///photo.jpg")
        Robolectric.buildActivity(ImageActivity::class.java, intent).use { controller ->
            assertEquals(Lifecycle.State.RESUMED, controller.setup().get().lifecycle.currentState)
        }
    }
}

