/*
 * A non-cancelable rating dialog with five star images and a send button. Tapping star n sets the
 * rating and lights stars 1 to n. Sending logs the rating, then opens the store listing for 5
 * stars or shows a thank-you toast, dismisses, and reports true. Closing from the header dismisses
 * and reports false.
 */
package jp.co.cymefen.view.customview

import app.analytics.AppAnalytics
import android.app.Dialog
import android.content.Context
import app.ui.binding.DialogHeaderBinding
import app.extension.showToastRes
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.util.setupCustomDialog
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsQuaternary

class ReviewDialog(context: Context, private val onReviewAnswered: (Boolean) -> Unit): Dialog(context, ResourceIdsQuaternary.dialogTheme) {

    /**
     * Stays 0 until a star is tapped.
     */
    private var starNum = 0

    private val binding = setupCustomDialog(DialogHeaderBinding::inflate)

    init {
        AppAnalytics.getInstance(context).logEvent("x_review_dialog_open")
        // Back presses and outside taps don't close it, so the answer always comes through the
        // header or the send button.
        setCancelable(false)

        binding.header.onDismiss = {
            dismiss()
            onReviewAnswered.invoke(false)
        }

        binding.avatar1.setOnClickListener { setStar(1) }
        binding.avatar2.setOnClickListener { setStar(2) }
        binding.avatar3.setOnClickListener { setStar(3) }
        binding.avatar4.setOnClickListener { setStar(4) }
        binding.avatar5.setOnClickListener { setStar(5) }

        binding.primaryButton.setOnClickListener {
            AppAnalytics.getInstance(context).logReviewDialogSendButtonClick(starNum)

            // Only a full 5-star rating leads to the store; 1 to 4 only get the toast.
            if (starNum == 5) {
                AppSettingsLauncher.openStoreListing(context, context.packageName)
            } else {
                context.showToastRes(ResourceIds.reviewAnsweredMessage)
            }

            dismiss()
            onReviewAnswered.invoke(true)
        }
    }

    /**
     * For example, setStar(3) lights avatars 1 to 3 and dims 4 and 5.
     */
    private fun setStar(i: Int) {
        starNum = i

        binding.avatar1.setImageResource(if (i >= 1) DrawableIds.starActive else DrawableIds.starInactive)
        binding.avatar2.setImageResource(if (i >= 2) DrawableIds.starActive else DrawableIds.starInactive)
        binding.avatar3.setImageResource(if (i >= 3) DrawableIds.starActive else DrawableIds.starInactive)
        binding.avatar4.setImageResource(if (i >= 4) DrawableIds.starActive else DrawableIds.starInactive)
        binding.avatar5.setImageResource(if (i >= 5) DrawableIds.starActive else DrawableIds.starInactive)

        // The listeners pass only values from 1 to 5, so any star tap enables sending.
        binding.primaryButton.isEnabled = i > 0
    }
}
