/*
 * Robolectric tests for three dialog fragments: DatePickerDialogFragment reporting to its host
 * activity's OnDateSetListener, TimePickerBottomSheetDialogFragment reporting through onOkClicked,
 * and PhoneNumberAuthCompleteDialogFragment closing itself. Every show and every button click is
 * followed by idle(), since fragment transactions and dismissals run as posted main-looper work.
 */
package jp.co.cymefen.view.fragment.dialog

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import app.res.ViewIds
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PickerDialogsTest {
    /**
     * Host that implements the listener; the fragment reports the picked date to it, recorded here
     * as epoch seconds, mode and the from tag.
     */
    class DateHostActivity : AppCompatActivity(), DatePickerDialogFragment.OnDateSetListener {
        var picked: Triple<Long, Int, String?>? = null
        override fun onSetDate(date: Long, mode: Int, from: String?) { picked = Triple(date, mode, from) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aPickedDateReachesTheActivityFilledToTheEndOfThatDay() {
        val activity = Robolectric.buildActivity(DateHostActivity::class.java).setup().get()
        // The start is at 09:30 local time, so the picker opens on the start's day of month, and
        // the time part is replaced on save.
        val start = ZonedDateTime.of(2024, 1, 10, 9, 30, 0, 0, ZoneId.systemDefault()).toEpochSecond()
        DatePickerDialogFragment.newInstance(start, DatePickerDialogFragment.MODE_FILL_TIME_WITH_235959, from = "plan")
            .show(activity.supportFragmentManager, "date")
        idle()

        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertEquals(10, dialog.datePicker.dayOfMonth)
        // DatePicker months count from 0, so month 2 here is the third month, which is month 3 in
        // the expected ZonedDateTime.
        dialog.updateDate(2024, 2, 15)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // With MODE_FILL_TIME_WITH_235959, the picked day's time becomes 23:59:59 in the system
        // zone before its epoch seconds are reported.
        val endOfDay = ZonedDateTime.of(2024, 3, 15, 23, 59, 59, 0, ZoneId.systemDefault()).toEpochSecond()
        assertEquals(Triple(endOfDay, DatePickerDialogFragment.MODE_FILL_TIME_WITH_235959, "plan"), activity.picked)
    }

    @Test
    fun theTimeSheetReportsThePickedTimeOnlyFromItsPositiveButton() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picked = mutableListOf<Pair<Int, Int>>()
        val sheet = TimePickerBottomSheetDialogFragment.createInstance("Start", "Pick a time", 7, 45)
        sheet.onOkClicked = { hour, min -> picked += hour to min }
        sheet.show(activity.supportFragmentManager, "time")
        idle()

        val dialog = sheet.requireDialog()
        // Only the hour changes, to 18, so the reported minute is still the initial 45.
        dialog.findViewById<TimePicker>(ViewIds.timePicker).hour = 18
        dialog.findViewById<Button>(ViewIds.positive_button).performClick()
        idle()
        assertEquals(listOf(18 to 45), picked)
        // The positive button also closes the sheet.
        assertFalse(dialog.isShowing)

        val other = TimePickerBottomSheetDialogFragment.createInstance("Start", "Pick a time", 7, 45)
        other.onOkClicked = { hour, min -> picked += hour to min }
        other.show(activity.supportFragmentManager, "time2")
        idle()
        // The negative button closes a second sheet without calling onOkClicked, so picked keeps
        // its single entry and the fragment is removed.
        other.requireDialog().findViewById<Button>(ViewIds.negative_button).performClick()
        idle()
        assertEquals(1, picked.size)
        assertNull(activity.supportFragmentManager.findFragmentByTag("time2"))
    }

    @Test
    fun thePhoneNumberCompleteDialogClosesFromItsButton() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PhoneNumberAuthCompleteDialogFragment.show(activity.supportFragmentManager)
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Button>(ViewIds.text_detail_action_button).performClick()
        idle()
        assertFalse(dialog.isShowing)
        // The companion show adds the fragment under the tag
        // PhoneNumberAuthCompleteDialogFragment, so a null lookup means the button removed it.
        assertNull(activity.supportFragmentManager.findFragmentByTag("PhoneNumberAuthCompleteDialogFragment"))
    }
}
