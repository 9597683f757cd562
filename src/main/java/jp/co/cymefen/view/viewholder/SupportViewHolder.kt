package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.view.loadMediumImage
import app.view.loadUserIcon
import app.view.setClickableBackground
import formatter.formatCount
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemSupportBinding
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

/**
 * Binds a support project card; when the project has no product, the product fields are cleared.
 */
class SupportViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemSupportBinding>(parent, R.layout.list_item_support, ListItemSupportBinding::bind) {
    fun render(project: SupportProject, onItemClick: () -> Unit) {
        binding.selectableItemView.setOnClickListener { onItemClick() }
        binding.selectableItemView.setClickableBackground(true)
        binding.imageView.loadMediumImage(project.coverImage)
        val context = binding.root.context
        binding.statusText.text = project.title
        binding.subtitleText.text = project.prefecturesText()
        binding.imageUser.loadUserIcon(project.official)
        binding.userNameView.setUserWithBadge(project.official)
        // The progress bar is shown only for projects ended before credit card support, yet
        // setProgress still runs for every project.
        binding.progressbar.isVisible = project.isEndedProjectBeforeCreditCardSupport
        binding.progressbar.setProgress(project)
        // Without a product, titleText, countText and layoutClosed are cleared, so a recycled row
        // keeps nothing of the project it last showed.
        val product = project.supportProjectProduct ?: run {
            binding.titleText.text = ""
            binding.countText.text = ""
            binding.layoutClosed.isVisible = false
            return
        }
        binding.titleText.text = context.getString(R.string.supporter_count_format, project.supportedCountText())
        // The true flag is passed through to formatCount unchanged.
        binding.countText.text = product.formatCount(context, true)
        binding.layoutClosed.isVisible = product.isClosed
    }
}
