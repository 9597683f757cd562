/*
 * Checks LimitDialog.show on a live Robolectric activity, where the LimitType decides the outcome.
 * One case shows a LimitPopupDialog, read back as ShadowDialog's latest dialog and closed through
 * its left button. The other starts PremiumShortLpActivity, read from the activity shadow's next
 * started intent, which carries the limit's own name under the "from" extra.
 */
package jp.co.cymefen.view.customview

import android.app.Activity
import android.widget.TextView
import app.res.ViewIds
import jp.co.cymefen.view.activity.PremiumShortLpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import res.Strings

/** A reached limit: a feature with a purchase page opens it, any other shows the limit popup. */
@RunWith(RobolectricTestRunner::class)
class LimitDialogTest {
    /**
     * setup() takes the activity through create, start and resume, so dialogs have a window to
     * attach to; each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aLimitWithoutAPurchasePageShowsThePopupUntilItsCloseIsTapped() {
        // The trailing 20 is the count that the second expected string below is formatted with.
        LimitDialog.show(activity, LimitType.ACTIVITY_IMAGE_LIMIT, 20)

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is LimitPopupDialog)
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(Strings.wh), dialog.findViewById<TextView>(ViewIds.pairMessageTextView).text)
        assertEquals(activity.getString(Strings.vh, 20), dialog.findViewById<TextView>(ViewIds.text).text)
        // No started intent proves the popup path opens no other screen alongside the dialog.
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        dialog.findViewById<android.view.View>(ViewIds.pairLeftButton).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aLimitWithAPurchasePageOpensItInstead() {
        LimitDialog.show(activity, LimitType.ROUTE_LIMIT)

        val started = shadowOf(activity).nextStartedActivity
        // The component class name is compared rather than the intent, so extras are checked
        // separately.
        assertEquals(PremiumShortLpActivity::class.java.name, started.component?.className)
        assertEquals("route_limit", started.getStringExtra("from"))
    }
}
