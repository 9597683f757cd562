/*
 * Shows a bottom sheet with a 24-hour time picker and reports the chosen hour and minute through a
 * callback when the user confirms. createInstance puts the title, description, hour and minute
 * into the arguments bundle, and the lazy properties read them back on first use. setupDialog
 * inflates the layout, sets it as the dialog's content and then calls bindView, which fills the
 * texts, presets the picker and wires both buttons.
 */
package jp.co.cymefen.view.fragment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import app.res.ResourceIdsQuaternary
import app.ui.binding.TimePickerBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class TimePickerBottomSheetDialogFragment : CymefenBaseBottomSheetDialogFragment() {
    /**
     * Read from the arguments only on first access, so requireArguments throws if the fragment was
     * built without arguments. A missing key yields an empty string.
     */
    private val title by lazy { requireArguments().getString("title", "") }
    private val description by lazy { requireArguments().getString("description", "") }
    private val hour by lazy { requireArguments().getInt("hour") }
    private val min by lazy { requireArguments().getInt("min") }
    /**
     * The caller sets this after creating the fragment. While it is null, the confirm button just
     * dismisses the sheet.
     */
    var onOkClicked: ((Int, Int) -> Unit)? = null

    private var _binding: TimePickerBinding? = null
    /**
     * Non-null only between setupDialog and onDestroyView. Reading it outside that window throws.
     */
    private val binding: TimePickerBinding get() = _binding!!

    companion object {
        fun createInstance(
            title: String, description: String, hour: Int, min: Int
        ): TimePickerBottomSheetDialogFragment {
            return TimePickerBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("description", description)
                    putInt("hour", hour)
                    putInt("min", min)
                }
            }
        }
    }

    override fun getTheme(): Int {
        return ResourceIdsQuaternary.bottomSheetTheme
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        _binding = TimePickerBinding.inflate(LayoutInflater.from(context), null, false)
        dialog.setContentView(binding.root)
        (dialog as? BottomSheetDialog)?.behavior?.state = 3
        bindView()
    }

    private fun bindView() {
        binding.subtitleText.text = title
        binding.titleText.text = description
        // The positive button passes the picked hour and minute to onOkClicked before closing.
        binding.positiveButton.setOnClickListener {
            onOkClicked?.invoke(binding.timePicker.hour, binding.timePicker.minute)
            dismiss()
        }
        binding.timePicker.setIs24HourView(true)
        binding.timePicker.hour = hour
        binding.timePicker.minute = min
        // The negative button only closes the sheet; it does not report a time.
        binding.negativeButton.setOnClickListener {
            dismiss()
        }
    }
}
