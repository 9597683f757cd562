/*
 * Shows a popup without a title, sized to 90% of the screen width. It offers a recipient button
 * that opens SafeWatchRecipientActivity and a close button. onCreateDialog builds a plain Dialog
 * itself, inflates the data-binding layout into it, and then sizes and styles the window. Closing
 * through the close button also records the recipient tooltip as shown in ToolTipUseCase.
 */
package jp.co.cymefen.presentation.fragment.dialog

import android.app.Application
import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import jp.co.cymefen.R
import jp.co.cymefen.databinding.FragmentDialogSafeWatchPopUpBinding
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.presentation.activity.SafeWatchRecipientActivity

class SafeWatchPopupDialogFragment : DialogFragment() {
    private lateinit var binding: FragmentDialogSafeWatchPopUpBinding

    /**
     * The width is 90% of the display width in pixels, truncated, so a 1080-pixel display gives
     * 972.
     */
    private fun getDialogWidth(): Int {
        val point = Point()
        val windowManager = requireActivity().windowManager
        windowManager.defaultDisplay.getSize(point)
        return (point.x * 0.9).toInt()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        val context = requireContext()
        val useCase = ToolTipUseCase(context.applicationContext as Application)

        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.fragment_dialog_safe_watch_pop_up,
                null,
                false)

        dialog.apply {
            // The no-title feature has to be requested before setContentView, because Dialog
            // rejects feature requests after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            // The height wraps the content, and only the width is fixed.
            window?.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawableResource(R.drawable.background_radius_dialog_fragment)
        }

        // This button keeps the popup open and does not mark the tooltip as shown.
        binding.recipientButton.setOnClickListener {
            SafeWatchRecipientActivity.start(requireContext())
        }
        binding.closeButton.setOnClickListener {
            // Only this path records the key, so dismissing the dialog any other way leaves the
            // tooltip unmarked.
            useCase.markAsShown("key_safe_watch_recipient_tooltip")
            dismiss()
        }
        return dialog
    }
}
