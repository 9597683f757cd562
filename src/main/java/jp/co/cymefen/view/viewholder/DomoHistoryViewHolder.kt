/*
 * Renders one entry of a domo history list, which is either a point transaction or a support
 * project product offering. Both share one layout with a header section and a body section, and
 * each render overload shows its own section and hides the other, so a recycled holder never keeps
 * the wrong one visible. Taps go to the Callback, which has one onClick for each item kind and one
 * for the other user.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import databinding.ListItemDomoHistoryBinding
import app.view.loadMediumImage
import app.view.setCornerRadius
import jp.co.cymefen.domain.entity.PointTransaction
import jp.co.cymefen.domain.entity.SupportProjectProductOffering
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import kotlin.math.abs
import app.res.ResourceIdsPrimary

class DomoHistoryViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemDomoHistoryBinding>(
        parent,
        ResourceIdsPrimary.domoHistoryLayout,
        ListItemDomoHistoryBinding::bind
    ) {

    fun render(
        pointTransaction: PointTransaction,
        callback: Callback
    ) {
        binding.headerLayout.visibility = View.VISIBLE
        binding.bodyLayout.visibility = View.GONE

        // The header is enabled only when the transaction has a non-empty appLaunchUrl, while its
        // click listener is set either way.
        binding.headerLayout.isEnabled = !pointTransaction.appLaunchUrl.isNullOrEmpty()
        binding.headerLayout.setOnClickListener { callback.onClick(pointTransaction) }
        binding.avatarView.setUser(pointTransaction.otherUser)
        binding.avatarView.setOnClickListener { callback.onClick(pointTransaction.otherUser) }
        binding.bioText.text = pointTransaction.description
        binding.subtitleText.text = DateTextFormatter.getTimeAgo(parent.context, pointTransaction.createdAt)
        // The amount is shown without its sign through abs, so -50 and 50 display the same.
        binding.valueText.text = DisplayFormatter.formatCount(abs(pointTransaction.amount))
    }

    fun render(
        supportProjectProductOffering: SupportProjectProductOffering,
        callback: Callback
    ) {
        binding.headerLayout.visibility = View.GONE
        binding.bodyLayout.visibility = View.VISIBLE

        binding.bodyLayout.setOnClickListener { callback.onClick(supportProjectProductOffering) }
        binding.imageProject.setCornerRadius(8)
        binding.imageProject.loadMediumImage(supportProjectProductOffering.supportProject.coverImage)
        binding.nameText.text = supportProjectProductOffering.supportProject.title
        binding.titleText.text =
            DateTextFormatter.getTimeAgo(parent.context, supportProjectProductOffering.createdAt)
        // Like the transaction amount, the product's point amount is shown as an absolute value.
        binding.labelText.text =
            DisplayFormatter.formatCount(abs(supportProjectProductOffering.supportProjectProduct.pointAmount))
    }

    interface Callback {
        fun onClick(user: User?)
        fun onClick(pointTransaction: PointTransaction)
        fun onClick(supportProjectProductOffering: SupportProjectProductOffering)
    }
}
