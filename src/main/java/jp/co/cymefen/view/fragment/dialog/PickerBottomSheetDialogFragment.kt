/*
 * Shows a bottom sheet with a wheel picker over a list of strings, which createInstance packs into
 * the arguments Bundle with a title, description and starting index. setupDialog inflates the
 * layout, expands the sheet and calls bindView, which fills the labels and picker from those
 * arguments. The increment button passes the picked index to onOkClicked and closes the sheet. The
 * decrement button only closes it.
 */
package jp.co.cymefen.view.fragment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.NumberPickerBinding
import app.res.ResourceIdsQuaternary

class PickerBottomSheetDialogFragment : CymefenBaseBottomSheetDialogFragment() {
    private val title by lazy { requireArguments().getString("title", "") }
    private val description by lazy { requireArguments().getString("description", "") }
    private val items by lazy { requireArguments().getStringArrayList("items") ?: arrayListOf()}
    /**
     * getInt yields 0 when the key is absent, so the picker then starts on the first item.
     */
    private val index by lazy { requireArguments().getInt("index") }

    /**
     * Set by the caller after createInstance. It is a plain field and not part of the arguments,
     * so a fragment rebuilt by the system has it null, and OK then only dismisses.
     */
    var onOkClicked: ((value: Int) -> Unit)? = null

    private var _binding: NumberPickerBinding? = null
    private val binding get() = _binding!!

    override fun getTheme(): Int = ResourceIdsQuaternary.bottomSheetTheme

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val inflater = LayoutInflater.from(context)
        _binding = NumberPickerBinding.inflate(inflater, null, false)
        dialog.setContentView(binding.root)
        // The safe cast leaves behavior null when the dialog is not a BottomSheetDialog, so the
        // expand step is skipped.
        val behavior = (dialog as? BottomSheetDialog)?.behavior

        // Open the sheet fully expanded
        if (behavior != null) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        bindView()
    }

    private fun bindView() {
        binding.unitLabel.text = title
        binding.valueLabel.text = description
        binding.decrementButton.setOnClickListener { dismiss() }
        binding.picker.wrapSelectorWheel = false
        binding.picker.minValue = 0
        // The picker range is item indices, for example three items give 0..2.
        binding.picker.maxValue = items.size - 1
        // Set after the range so the array length matches maxValue - minValue + 1, which
        // NumberPicker checks against the current range.
        binding.picker.displayedValues = items.toTypedArray()
        binding.picker.value = index
        binding.incrementButton.setOnClickListener {
            // The reported value is an index into items, not the displayed string.
            onOkClicked?.invoke(binding.picker.value)
            dismiss()
        }
    }

    companion object {
        fun createInstance(title: String, description: String, items: ArrayList<String>, index: Int): PickerBottomSheetDialogFragment {
            val instance = PickerBottomSheetDialogFragment()
            val bundle = Bundle().also {
                it.putString("title", title)
                it.putString("description", description)
                it.putStringArrayList("items", items)
                it.putInt("index", index)
            }
            instance.arguments = bundle
            return instance
        }
    }
}
