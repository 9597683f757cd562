/*
 * Builds a summary view of an activity and shows it in a dialog with a header close button and a
 * single wide positive button. The content binding is filled in first and then handed to
 * RidgeDialog. onPositive runs from the button and onDismiss from the dialog's dismiss callback.
 */
package jp.co.cymefen.presentation.view

import N5.N_2
import R5.X5_2
import W5.t_2
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.presentation.activity.WebViewActivity

object ActivityUploadDialog {
    fun show(
        context: Context,
        activity: Activity,
        onPositive: () -> Unit,
        onDismiss: () -> Unit
    ) {
        val contentBinding = X5_2.b0(LayoutInflater.from(context), null, false).apply {
            tStartAt.text = t_2.m(activity.startAt)
            tDayCount.text = activity.getDayCount(context)
            // Prefers the map's name and falls back to the activity type's name; the text is null
            // if both are absent.
            tActivityTypeName.text = (activity.map?.name ?: activity.activityType?.name)
            domoReceivedView.render(activity, ActivityDomoReceivedView.From.UPLOADED)
            // Opens a fixed help page inside the in-app web view.
            helloCommLayout.tHelp.setOnClickListener {
                context.startActivity(WebViewActivity.createIntent(context, "https://help.example/hc/ja/articles/900000920486"))
            }
            if (activity.helloCommunicationEnabled) {
                // A null nearbyUsers list counts as zero; for example, three nearby users put 3
                // into the formatted title.
                val nearbyUser = activity.nearbyUsers?.size ?: 0
                helloCommLayout.tTitle.text = String.format(context.getString(N_2.A7), nearbyUser)
                // Each branch shows one of the two safe-watch views and hides the other.
                helloCommLayout.safeWatchOnView.visibility = View.VISIBLE
                helloCommLayout.safeWatchOffDescriptionView.visibility = View.GONE
            } else {
                helloCommLayout.safeWatchOnView.visibility = View.GONE
                helloCommLayout.safeWatchOffDescriptionView.visibility = View.VISIBLE
            }
        }

        RidgeDialog(context).apply {
            title(N_2.T)
            contentView(contentBinding.root)
            enableHeaderCloseButton()
            useVerticalWideButton()
            positiveButton(N_2.S) { onPositive.invoke() }
            onDismiss { onDismiss.invoke() }
            show()
        }
    }
}
