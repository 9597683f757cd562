/*
 * Opens PlanSubmitConfirmDialog through show, idles the main looper and reads back the
 * MaterialDialog's custom view. The first test uses a plan without an emergency contact. It checks
 * the fixed text, that only the submittable prefecture is listed, and that the positive button
 * runs onSubmit. The second compares the contact text for a start tomorrow with a start three days
 * earlier, and checks that one view is not visible in the past case.
 */
package jp.co.cymefen.view.customview

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.Prefecture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The confirmation before a plan is submitted: who will be told, and the prefectures it goes to. */
@RunWith(RobolectricTestRunner::class)
class PlanSubmitConfirmDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Each call opens another dialog, so the latest dialog is the one just shown; the looper is
     * idled first so the dialog is on screen.
     */
    private fun show(plan: Plan, onSubmit: () -> Unit = {}): View {
        PlanSubmitConfirmDialog.show(activity, plan, onSubmit)
        shadowOf(Looper.getMainLooper()).idle()
        return (ShadowDialog.getLatestDialog() as MaterialDialog).getCustomView()
    }

    @Test
    fun withoutAContactEmailTheSubmitIsConfirmedAndListsItsPrefectures() {
        val nagano = Prefecture(id = 20, fullName = "Nagano", planSubmittable = true)
        // A start time one day ahead, in epoch seconds, so the plan lies in the future.
        val plan = Plan(startAt = System.currentTimeMillis() / 1000 + 86400).apply {
            // The landmark lies in two prefectures, but only the one marked planSubmittable is
            // expected in the list.
            checkpoints = arrayListOf(Checkpoint(Landmark(id = 1L, prefectures = listOf(nagano, Prefecture(id = 19, fullName = "Yamanashi"))), 0L))
        }
        var submitted = false

        val view = show(plan) { submitted = true }

        assertEquals("Sg", view.findViewById<TextView>(R.id.zr).text.toString())
        // Text and visibility are paired so a single assert covers both.
        assertEquals("Nagano" to View.VISIBLE, view.findViewById<TextView>(R.id.bm).let { it.text.toString() to it.visibility })
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(true, submitted)
    }

    @Test
    fun theContactIsNamedOnlyOnceTheStartDayMorningHasPassed() {
        val contact = Plan(ownerEmergencyContactName = "Hanako", ownerEmergencyContactEmail = "hanako@example.com")
        // The start of the next UTC day in epoch seconds. For example, 100000 s divided by 86400
        // gives 1, plus 1 gives 2, times 86400 gives 172800.
        val tomorrow = (System.currentTimeMillis() / 1000 / 86400 + 1) * 86400
        // Three days before that boundary is the start of the day before yesterday, well past that
        // day's morning.
        val daysAgo = tomorrow - 3 * 86400

        // copy keeps the contact fields and changes only startAt, so the two cases differ only in
        // time.
        assertEquals("Rg hanako@example.com", show(contact.copy(startAt = tomorrow)).findViewById<TextView>(R.id.zr).text.toString())
        val past = show(contact.copy(startAt = daysAgo))
        assertEquals("Qg Hanako hanako@example.com", past.findViewById<TextView>(R.id.zr).text.toString())
        assertFalse(past.findViewById<View>(R.id.am).visibility == View.VISIBLE)
    }
}
