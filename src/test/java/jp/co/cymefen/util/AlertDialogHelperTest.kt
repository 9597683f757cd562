/*
 * Checks on a Robolectric activity that AlertDialogHelper shows one popup at a time. Showing an
 * error dialog while a message is up dismisses the message, and release dismisses the dialog that
 * is still shown.
 */
package jp.co.cymefen.util

import android.app.Activity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AlertDialogHelperTest {
    @Test
    fun aNewPopupReplacesTheShownOneAndReleaseClosesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        AlertDialogHelper.showMessage(activity, "saved")
        // Drains the main looper's queue so that any posted show has run before the latest dialog
        // is read back.
        ShadowLooper.idleMainLooper()
        val first = ShadowDialog.getLatestDialog()
        assertTrue(first.isShowing)

        AlertDialogHelper.showErrorDialog(activity, IllegalStateException("boom"))
        ShadowLooper.idleMainLooper()
        val second = ShadowDialog.getLatestDialog()
        assertNotSame(first, second)
        assertFalse(first.isShowing)
        assertTrue(second.isShowing)

        AlertDialogHelper.release(activity)
        ShadowLooper.idleMainLooper()
        assertFalse(second.isShowing)
    }
}
