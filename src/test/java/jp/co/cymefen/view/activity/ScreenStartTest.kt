package jp.co.cymefen.view.activity

import androidx.appcompat.widget.Toolbar
import app.res.ResourceIds
import app.res.ViewIds
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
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

    @Test
    fun aScreenThatSetsItsOwnToolbarAsTheActionBarStarts() {
        // The window brings no action bar of its own, or setSupportActionBar throws.
        val intent = HelloCommSettingActivity.createIntent(RuntimeEnvironment.getApplication(), "test")
        Robolectric.buildActivity(HelloCommSettingActivity::class.java, intent).use { controller ->
            val activity = controller.setup().get()

            val toolbar = activity.findViewById<Toolbar>(ViewIds.toolbar)!!
            assertEquals(activity.getString(ResourceIds.helloCommSettingTitle), activity.supportActionBar!!.title)
            assertEquals(activity.getString(ResourceIds.helloCommSettingTitle), toolbar.title)
        }
    }
}
