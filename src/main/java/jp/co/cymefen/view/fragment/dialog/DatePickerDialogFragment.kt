/*
 * Shows a date picker and returns the chosen day, as epoch seconds, to the parent fragment or host
 * activity that implements OnDateSetListener. newInstance packs into the arguments the start date
 * (or now), a mode, optional bounds in seconds, a caller tag and a picker style. onCreateDialog
 * unpacks them, picks the listener and builds the platform dialog. onDateSelected puts the picked
 * day into the stored OffsetDateTime, can snap the result to the start or end of the day, and
 * calls back.
 */
package jp.co.cymefen.view.fragment.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import app.extension.getSerializableCompat
import app.extension.getStringOrNull
import app.res.DrawableIds
import app.res.ResourceIdsQuaternary
import java.time.OffsetDateTime
import jp.co.cymefen.util.DateUtils
import jp.co.cymefen.util.DensityUtils
import androidx.fragment.app.DialogFragment

class DatePickerDialogFragment : DialogFragment() {
    interface OnDateSetListener {
        /**
         * mode and from are passed back unchanged, so one listener can tell several pickers apart.
         */
        fun onSetDate(date: Long, mode: Int, from: String?)
    }

    companion object {
        /**
         * Each key starts with the class name so it cannot clash with other entries in the bundle.
         */
        private val PREFIX = DatePickerDialogFragment::class.java.simpleName + "."
        private val KEY_DATETIME = PREFIX + "dateTime"
        private val KEY_MODE = PREFIX + "mode"
        private val KEY_MIN_DATE = PREFIX + "minDate"
        private val KEY_MAX_DATE = PREFIX + "maxDate"
        private val KEY_FROM = PREFIX + "from"
        private val KEY_PICKER_STYLE = PREFIX + "pickerStyle"
        const val PICKER_STYLE_CALENDAR = 1
        const val PICKER_STYLE_SPINNER = 2
        const val MODE_FILL_TIME_WITH_000000 = 1
        const val MODE_FILL_TIME_WITH_235959 = 2

        fun newInstance(epochSeconds: Long, mode: Int, minDate: Long = 0, maxDate: Long = 0, from: String? = null, pickerStyle: Int = PICKER_STYLE_CALENDAR): DatePickerDialogFragment {
            // A value of 0 or less means now; currentTimeMillis is divided by 1000 to get seconds.
            val offsetDateTime = DateUtils.fromEpochSeconds(if (epochSeconds > 0) epochSeconds else System.currentTimeMillis() / 1000)
            return DatePickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_DATETIME, offsetDateTime)
                    putInt(KEY_MODE, mode)
                    // A bound of 0 means no limit; bounds are in epoch seconds here.
                    putLong(KEY_MIN_DATE, minDate)
                    putLong(KEY_MAX_DATE, maxDate)
                    putString(KEY_FROM, from)
                    putInt(KEY_PICKER_STYLE, pickerStyle)
                }
            }
        }
    }

    private lateinit var offsetDateTime: OffsetDateTime
    private val from: String? by lazy { requireArguments().getStringOrNull(KEY_FROM) }
    /**
     * Stays 0 unless set from the arguments; 0 matches neither snap mode, so the original time of
     * day is kept.
     */
    private var mode: Int = 0
    private lateinit var callback: OnDateSetListener

    private fun getDatePickerDialog(year: Int, month: Int, day: Int, minDate: Long, maxDate: Long, pickerStyle: Int): Dialog {
        // Only PICKER_STYLE_CALENDAR gets the calendar theme; any other value gets the spinner
        // theme.
        val themeId = if (pickerStyle == PICKER_STYLE_CALENDAR) ResourceIdsQuaternary.datePickerCalendar else ResourceIdsQuaternary.datePickerSpinner
        return DatePickerDialog(requireActivity(), themeId, { _, year, month, dayOfMonth ->
            onDateSelected(year, month, dayOfMonth)
        }, year, month, day).apply {
            // A bound of 0 leaves the picker's default; the bounds arrive here already in
            // milliseconds.
            if (minDate != 0L) {
                datePicker.minDate = minDate
            }
            if (maxDate != 0L) {
                datePicker.maxDate = maxDate
            }
            if (pickerStyle == PICKER_STYLE_SPINNER) {
                datePicker.setPadding(DensityUtils.dpToPx(16), DensityUtils.dpToPx(8), DensityUtils.dpToPx(16), 0)
            }
            setTitle("")
            window?.setBackgroundDrawableResource(DrawableIds.datePickerBackground)
        }
    }

    private fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        // Picker months are 0-based, so month 0 becomes 1 (January). withMonth first clamps the
        // old day, for example 31 Jan to 28 Feb, and then the chosen day is applied; the time and
        // offset stay as before.
        offsetDateTime = offsetDateTime.withYear(year).withMonth(month + 1).withDayOfMonth(dayOfMonth)
        var selectedAt = DateUtils.toEpochSeconds(offsetDateTime)
        // Any other mode returns the date with its original time of day.
        when (mode) {
            MODE_FILL_TIME_WITH_235959 -> selectedAt = DateUtils.endOfDayEpochSeconds(selectedAt)
            MODE_FILL_TIME_WITH_000000 -> selectedAt = DateUtils.startOfDayEpochSeconds(selectedAt)
        }
        callback.onSetDate(selectedAt, mode, from)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dateTime = requireArguments().getSerializableCompat(KEY_DATETIME) as OffsetDateTime?
        val mode = requireArguments().getInt(KEY_MODE, 0)
        val minDate = requireArguments().getLong(KEY_MIN_DATE, 0)
        val maxDate = requireArguments().getLong(KEY_MAX_DATE, 0)
        val pickerStyle = requireArguments().getInt(KEY_PICKER_STYLE, PICKER_STYLE_CALENDAR)
        // Arguments built by newInstance always hold a date, so a missing one means the fragment
        // was created another way.
        if (dateTime == null) throw IllegalStateException("This fragment must be set OffsetDateTime.")
        offsetDateTime = dateTime
        this.mode = mode
        // minDate and maxDate are stored in seconds; the picker expects milliseconds
        val activity = parentFragment
        // A parent fragment that implements the listener takes priority over the activity.
        if (activity is OnDateSetListener) {
            callback = activity
            // Turns the 1-based monthValue back into the picker's 0-based month.
            return getDatePickerDialog(dateTime.year, dateTime.monthValue - 1, dateTime.dayOfMonth, minDate * 1000, maxDate * 1000, pickerStyle)
        }
        val parentActivity = getActivity()
        if (parentActivity is OnDateSetListener) {
            callback = parentActivity
            return getDatePickerDialog(dateTime.year, dateTime.monthValue - 1, dateTime.dayOfMonth, minDate * 1000, maxDate * 1000, pickerStyle)
        }
        // Reached only when neither the parent fragment nor the activity implements the listener.
        throw IllegalStateException("The parent activity must set DatePickerDialogFragment.OnDateSetListener.")
    }
}
