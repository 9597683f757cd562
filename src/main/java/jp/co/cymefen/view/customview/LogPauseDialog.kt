/*
 * Shows a spinner of break lengths and reports the chosen length in minutes. Two parallel 21-entry
 * arrays map each spinner position to a minute value and its label. The listener copies the
 * selected value into a local variable that the buttons' click handlers read. Only the negative
 * button calls onPause; the positive button just dismisses.
 */
package jp.co.cymefen.view.customview

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import app.ui.binding.DialogBinding3
import jp.co.cymefen.util.setupCustomDialog
import res.LayoutIds
import app.res.ResourceIds
import res.StyleIds

class LogPauseDialog(context: Context, onPause: (minutes: Int) -> Unit) :
    Dialog(context, StyleIds.RidgeDialog) {

    init {
        val dialogLayoutBinding = setupCustomDialog { layoutInflater, container, attach ->
            DialogBinding3.inflate(layoutInflater, container, attach)
        }
        dialogLayoutBinding.dialogHeader.goneCloseButton()

        // Index i here must match label i in optionsArray. For example, position 4 gives 120 with
        // the label map_hours formatted with 2. Adding or reordering an entry in one array
        // requires the same change in the other.
        val minutes = arrayOf(-1, 15, 30, 60, 120, 180, 240, 300, 360, 420, 480, 540, 600, 660, 720, 780, 840, 900, 960, 1020, 1080)

        val optionsArray = arrayOf(
            context.getString(ResourceIds.map_now_break),
            context.getString(ResourceIds.map_minute, 15),
            context.getString(ResourceIds.map_minute, 30),
            context.getString(ResourceIds.map_hour),
            context.getString(ResourceIds.map_hours, 2),
            context.getString(ResourceIds.map_hours, 3),
            context.getString(ResourceIds.map_hours, 4),
            context.getString(ResourceIds.map_hours, 5),
            context.getString(ResourceIds.map_hours, 6),
            context.getString(ResourceIds.map_hours, 7),
            context.getString(ResourceIds.map_hours, 8),
            context.getString(ResourceIds.map_hours, 9),
            context.getString(ResourceIds.map_hours, 10),
            context.getString(ResourceIds.map_hours, 11),
            context.getString(ResourceIds.map_hours, 12),
            context.getString(ResourceIds.map_hours, 13),
            context.getString(ResourceIds.map_hours, 14),
            context.getString(ResourceIds.map_hours, 15),
            context.getString(ResourceIds.map_hours, 16),
            context.getString(ResourceIds.map_hours, 17),
            context.getString(ResourceIds.map_hours, 18),
        )

        // Starts at the first entry's value, so a click before any selection callback still
        // reports the value paired with the first label.
        var currentMinutes = -1

        val adapter = ArrayAdapter(context, LayoutIds.spinner_item, android.R.id.text1, optionsArray)
        adapter.setDropDownViewResource(LayoutIds.spinner_dropdown_list_item)
        dialogLayoutBinding.optionSpinner.adapter = adapter
        dialogLayoutBinding.optionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                // The position comes from the adapter built on optionsArray, so it stays within
                // minutes' bounds only while both arrays keep the same length.
                currentMinutes = minutes[position]
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                // do nothing
            }
        }

        dialogLayoutBinding.positiveButton.setOnClickListener { dismiss() }
        // onPause receives whatever currentMinutes holds when the button is clicked, and the
        // dialog is dismissed afterwards.
        dialogLayoutBinding.negativeButton.setOnClickListener {
            onPause(currentMinutes)
            dismiss()
        }
    }
}
