/*
 * Builds and shows a dialog for an uploaded activity. It fills the content layout from the
 * activity's start time, day count, map or type name and nearby users, then passes that view to a
 * RidgeDialog with one wide positive button. The caller's callbacks only run from the dialog's
 * positive-button and dismiss hooks.
 */
package jp.co.cymefen.view.customview

import app.res.ResourceIds
import app.ui.binding.DomoReceivedBinding
import app.ui.binding.ItemHeaderBinding
import app.format.dayCountText
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.activity.WebViewActivity

object ActivityUploadDialog {
    fun show(
        context: Context,
        activity: Activity,
        onPositive: () -> Unit,
        onDismiss: () -> Unit
    ) {
        // The layout is inflated without a parent; its root becomes the dialog's content further
        // down.
        val binding: DomoReceivedBinding = DomoReceivedBinding.inflate(LayoutInflater.from(context), null, false)
        binding.titleText.text = DateTextFormatter.formatDateTimeJp(activity.startAt)

        binding.subtitleText.text = activity.dayCountText(context)

        // The map name is preferred and the activity type name is the fallback; the text is null
        // when both are missing.
        binding.footerText.text = activity.map?.name ?: activity.activityType?.name

        binding.domoView.render(activity, ActivityDomoReceivedView.From.UPLOADED)

        val helloBinding: ItemHeaderBinding = binding.includedHeader
        // Tapping the header icon opens the fixed support page in WebViewActivity, using the
        // dialog's context.
        helloBinding.iconView.setOnClickListener {
            val url = "https://support.example/hc/ja/articles/900000920486"
            val intent = WebViewActivity.createIntent(context, url)
            context.startActivity(intent)
        }

        // Show either the nearby user count or the description shown while the feature is off
        if (activity.helloCommunicationEnabled) {
            // A null nearby-user list counts as zero, so the message reads 0 instead of failing.
            val usersCount = activity.nearbyUsers?.size ?: 0

            val primaryMessage = String.format(
                context.getString(ResourceIds.nearbyUserCountFormat),
                usersCount
            )

            helloBinding.primaryView.text = primaryMessage

            helloBinding.container.visibility = View.VISIBLE
            helloBinding.secondaryView.visibility = View.GONE
        } else {
            // Each branch shows exactly one of the count container and the secondary text.
            helloBinding.container.visibility = View.GONE
            helloBinding.secondaryView.visibility = View.VISIBLE
        }

        val dialog = RidgeDialog(context)
        dialog.title(ResourceIds.uploadDialogTitle)
        dialog.contentView(binding.root)
        dialog.enableHeaderCloseButton()
        dialog.useVerticalWideButton()
        dialog.positiveButton(ResourceIds.uploadDialogPositiveButton) {
            onPositive.invoke()
        }
        dialog.onDismiss {
            onDismiss()
        }
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }
}
