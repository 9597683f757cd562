/*
 * Shows a one-button dialog whose content is a TextDetailBinding inflated into a plain Dialog, and
 * pressing the action button closes it. Callers open it through the companion show method, which
 * adds it under a fixed tag.
 */
package jp.co.cymefen.view.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.TextDetailBinding
import jp.co.cymefen.util.inflateFragmentDialog

class PhoneNumberAuthCompleteDialogFragment : DialogFragment() {
    private var _binding: TextDetailBinding? = null
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        _binding = inflateFragmentDialog(dialog) { inflater, parent, attachToParent ->
            TextDetailBinding.inflate(inflater, parent, attachToParent)
        }
        binding.actionButton.setOnClickListener { dismiss() }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding means the binding getter throws if something touches it after the
        // view is gone, and the fragment stops holding the inflated views.
        _binding = null
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            val dialog = PhoneNumberAuthCompleteDialogFragment()
            dialog.show(fragmentManager, "PhoneNumberAuthCompleteDialogFragment")
        }
    }
}
