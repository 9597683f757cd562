/*
 * Shows a system date picker seeded from an epoch-seconds time and reports the picked date to the
 * host activity, which must implement OnDateSetListener. newInstance packs the start time, a mode
 * and optional bounds into the arguments. onCreateDialog reads them back, keeps the start time and
 * mode in fields, and builds the picker. When a date is picked, onDateSelected puts the date into
 * the stored OffsetDateTime, converts it back through d0_2 and passes the result and mode to the
 * callback.
 */
package jp.co.cymefen.presentation.fragment.dialog

import N5.H_2
import N5.O_2
import W5.d0_2
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.k_2
import d6.d
import java.time.OffsetDateTime

class DatePickerDialogFragment : k_2() {
    companion object {
        const val MODE_FILL_TIME_WITH_000000 = 1
        const val MODE_FILL_TIME_WITH_235959 = 2

        private val PREFIX = DatePickerDialogFragment::class.java.simpleName + "."
        private val KEY_DATETIME = PREFIX + "dateTime"
        private val KEY_MODE = PREFIX + "mode"
        private val KEY_MIN_DATE = PREFIX + "minDate"
        private val KEY_MAX_DATE = PREFIX + "maxDate"

        fun newInstance(baseDateTime: Long, mode: Int, minDate: Long = 0L, maxDate: Long = 0L): DatePickerDialogFragment {
            // A baseDateTime of 0 or less falls back to the current time, divided by 1000 to match
            // the seconds used here.
            val dateTime = if (baseDateTime > 0L) baseDateTime else (System.currentTimeMillis() / 1000L)
            return DatePickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_DATETIME, d0_2.d(dateTime))
                    putInt(KEY_MODE, mode)
                    // minDate and maxDate are epoch seconds; 0 leaves that bound unset.
                    putLong(KEY_MIN_DATE, minDate)
                    putLong(KEY_MAX_DATE, maxDate)
                }
            }
        }
    }

    interface OnDateSetListener {
        fun onSetDate(time: Long, mode: Int)
    }

    private lateinit var callback: OnDateSetListener

    /**
     * Set from the arguments in onCreateDialog; any value other than the two MODE constants leaves
     * d0_2.r's result unchanged.
     */
    private var mode: Int = 0

    private lateinit var offsetDateTime: OffsetDateTime

    private fun onDateSelected(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // DatePicker months are 0-based, hence + 1. The day is set last: starting from Jan 31 and
        // picking Feb 15, withMonth(2) first clamps to Feb 28 in a non-leap year, then
        // withDayOfMonth(15) gives the picked date. Time of day and offset are kept.
        offsetDateTime = offsetDateTime.withYear(year).withMonth(monthOfYear + 1).withDayOfMonth(dayOfMonth)
        val autoFilledDateTime = when (mode) {
            MODE_FILL_TIME_WITH_000000 -> d0_2.m(d0_2.r(offsetDateTime))
            MODE_FILL_TIME_WITH_235959 -> d0_2.k(d0_2.r(offsetDateTime))
            else -> d0_2.r(offsetDateTime)
        }
        // The host receives the same mode it passed to newInstance, alongside the adjusted time.
        callback.onSetDate(autoFilledDateTime, mode)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dateTime = requireArguments().d(KEY_DATETIME) as OffsetDateTime?
        val mode = requireArguments().getInt(KEY_MODE, 0)
        val minDate = requireArguments().getLong(KEY_MIN_DATE, 0L)
        val maxDate = requireArguments().getLong(KEY_MAX_DATE, 0L)
        if (dateTime == null) {
            throw IllegalStateException("This fragment must be set OffsetDateTime.")
        }
        this.offsetDateTime = dateTime
        this.mode = mode
        // The callback is taken from the activity here rather than in onAttach, so a host without
        // OnDateSetListener fails when the dialog is created.
        if (activity !is OnDateSetListener) {
            throw IllegalStateException("The parent activity must set DatePickerDialogFragment.OnDateSetListener.")
        }
        callback = activity as OnDateSetListener
        // Bounds are multiplied by 1000 because DatePicker limits are in milliseconds, and the
        // month is shifted to 0-based for the picker.
        return getDatePickerDialog(dateTime.year, dateTime.monthValue - 1, dateTime.dayOfMonth, minDate * 1000L, maxDate * 1000L)
    }

    private fun getDatePickerDialog(initYear: Int, initMonthOfYear: Int, initDayOfMonth: Int, minDate: Long, maxDate: Long): Dialog {
        val dialog = DatePickerDialog(
            requireActivity(),
            O_2.g,
            { _, year, monthOfYear, dayOfMonth -> onDateSelected(year, monthOfYear, dayOfMonth) },
            initYear, initMonthOfYear, initDayOfMonth
        )
        // Zero stays zero after scaling, so an unset bound is never applied.
        if (minDate != 0L) {
            dialog.datePicker.minDate = minDate
        }
        if (maxDate != 0L) {
            dialog.datePicker.maxDate = maxDate
        }
        dialog.setTitle("")
        dialog.window?.setBackgroundDrawableResource(H_2.t)
        return dialog
    }
}
