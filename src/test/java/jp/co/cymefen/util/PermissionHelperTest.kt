/*
 * Exercises PermissionChecker and PermissionHelper on Robolectric activities. Permissions are
 * granted through the application shadow, and the started intent is read back from the activity
 * shadow. The second test builds LandmarkSearchActivity with the API server rule in place and
 * refuses its last permission request through ScreenSteps.
 */
package jp.co.cymefen.util

import android.Manifest
import android.app.Activity
import android.provider.Settings
import android.widget.Button
import app.res.ResourceIds
import app.res.ViewIds
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.view.activity.LandmarkSearchActivity
import jp.co.cymefen.view.activity.ScreenSteps
import jp.co.cymefen.view.customview.RidgeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The location check that needs both location permissions, and the rationale that sends the user
 * to the app's settings screen, shown where a screen's location request is refused.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun locationNeedsBothPermissionsAndItsRationaleOpensTheAppSettings() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val app = shadowOf(activity.application)
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Fine location alone fails the check, and the same check passes once coarse location is
        // granted too.
        assertFalse(PermissionChecker(activity).hasRequiredPermission())
        app.grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        assertTrue(PermissionChecker(activity).hasRequiredPermission())

        // The rationale is a RidgeDialog, and its positive button is what starts the settings
        // screen.
        PermissionHelper.showLocationRationale(activity)
        (ShadowDialog.getLatestDialog() as RidgeDialog).findViewById<Button>(ViewIds.dialog_scroll_positive_button)!!.performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings screen is pointed at this app through a package: URI built from its own
        // package name.
        assertEquals("package:${activity.packageName}", settings.dataString)
    }

    @Test
    fun locationRefusedOnTheLandmarkSearchShowsTheLocationRationale() {
        ScreenSteps.startFirebase()
        val intent = LandmarkSearchActivity.createIntent(RuntimeEnvironment.getApplication(), from = "test")
        val search = Robolectric.buildActivity(LandmarkSearchActivity::class.java, intent).setup().get()

        // refuseLastPermissionRequest returns the text the screen shows after the refusal, and it
        // is expected to be the location permission message.
        assertEquals(search.getString(ResourceIds.locationPermissionMessage), ScreenSteps.refuseLastPermissionRequest(search))
    }
}
