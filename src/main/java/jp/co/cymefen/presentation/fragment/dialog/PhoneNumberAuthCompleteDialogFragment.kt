/*
 * Shows a one-button dialog confirming that phone number authentication is complete. Its only
 * action is a close button that dismisses it.
 */
package jp.co.cymefen.presentation.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.co.cymefen.R
import jp.co.cymefen.databinding.PhoneNumberAuthCompleteDialogBinding
import jp.co.cymefen.presentation.util.DataBindingInflater

class PhoneNumberAuthCompleteDialogFragment : DialogFragment() {
    companion object {
        fun show(fragmentManager: FragmentManager) {
            PhoneNumberAuthCompleteDialogFragment().apply {
                // The class name is used as the tag, so it can be used to find the fragment in the
                // manager.
                show(fragmentManager, "PhoneNumberAuthCompleteDialogFragment")
            }
        }
    }

    private lateinit var binding: PhoneNumberAuthCompleteDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        binding = DataBindingInflater.inflate(this, dialog, R.layout.dialog_phone_number_auth_complete, false)
        // Dismissing is the dialog's only action. No result is returned to the caller.
        binding.closeButton.setOnClickListener { dismiss() }
        return dialog
    }
}
