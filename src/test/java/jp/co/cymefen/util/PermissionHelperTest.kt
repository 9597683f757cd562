package jp.co.cymefen.util

import android.Manifest
import android.app.Activity
import android.provider.Settings
import android.widget.Button
import app.res.ViewIds
import jp.co.cymefen.view.customview.RidgeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The location check that needs both location permissions, and the rationale that sends the user
 * to the app's settings screen.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {
    @Test
    fun locationNeedsBothPermissionsAndItsRationaleOpensTheAppSettings() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val app = shadowOf(activity.application)
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertFalse(PermissionChecker(activity).hasRequiredPermission())
        app.grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        assertTrue(PermissionChecker(activity).hasRequiredPermission())

        PermissionHelper.showLocationRationale(activity)
        (ShadowDialog.getLatestDialog() as RidgeDialog).findViewById<Button>(ViewIds.dialog_scroll_positive_button)!!.performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${activity.packageName}", settings.dataString)
    }
}
