/*
 * Builds the log pause dialog. A spinner offers pause lengths in minutes. Confirm hands the chosen
 * value to onPause and then closes the dialog, and cancel only closes it.
 */
package jp.co.cymefen.presentation.view

import R5.LogPauseDialogBinding
import W5.ViewBinder
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import jp.co.cymefen.R

/**
 * ログ一時停止ダイアログ.
 *
 * 親クラスはRidgeDialogではなくDialog。
 */
class LogPauseDialog(context: Context, onPause: (Int) -> Unit) : Dialog(context, R.style.h) {
    init {
        val binding = ViewBinder.bind<LogPauseDialogBinding>(this, R.layout.G7)

        binding.dialogView.goneCloseButton()

        // minutesArray and minutesDisplay run in parallel, with 21 entries each, and a spinner
        // position indexes both. Adding or removing an entry in only one of them shifts every
        // choice after it. Example: position 4 gives 120 and shows R.string.g0 with 2.
        val minutesArray = arrayOf(-1, 15, 30, 60, 120, 180, 240, 300, 360, 420, 480, 540, 600, 660, 720, 780, 840, 900, 960, 1020, 1080)
        val minutesDisplay = arrayOf(
            context.getString(R.string.sk),
            context.getString(R.string.h0, 15),
            context.getString(R.string.h0, 30),
            context.getString(R.string.i0),
            context.getString(R.string.g0, 2),
            context.getString(R.string.g0, 3),
            context.getString(R.string.g0, 4),
            context.getString(R.string.g0, 5),
            context.getString(R.string.g0, 6),
            context.getString(R.string.g0, 7),
            context.getString(R.string.g0, 8),
            context.getString(R.string.g0, 9),
            context.getString(R.string.g0, 10),
            context.getString(R.string.g0, 11),
            context.getString(R.string.g0, 12),
            context.getString(R.string.g0, 13),
            context.getString(R.string.g0, 14),
            context.getString(R.string.g0, 15),
            context.getString(R.string.g0, 16),
            context.getString(R.string.g0, 17),
            context.getString(R.string.g0, 18)
        )

        // Starts at -1, the value at position 0, so confirming without touching the spinner passes
        // -1.
        var minutes = -1

        val adapter = ArrayAdapter(context, R.layout.J5, android.R.id.text1, minutesDisplay)
        adapter.setDropDownViewResource(R.layout.u4)
        binding.minutesSpinner.adapter = adapter
        binding.minutesSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                minutes = minutesArray[position]
            }
            // Losing the selection keeps the last chosen minutes.
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }

        // Cancel closes without calling onPause.
        binding.cancelButton.setOnClickListener { dismiss() }
        // onPause gets the current minutes before the dialog is dismissed.
        binding.confirmButton.setOnClickListener {
            onPause(minutes)
            dismiss()
        }
    }
}
