/*
 * Binds a support project into a grid card: padding and a click target on the info area, a cover
 * image sized from the grid width, title, region text, the official account's icon and name, a
 * progress bar and a closed overlay. The progress bar and the overlay are reset on every render,
 * so recycled cards stay consistent.
 */
package jp.co.cymefen.view.viewholder

import app.view.loadUserIcon
import android.view.View
import android.view.ViewGroup
import databinding.ListItemGridSupportBinding
import app.view.loadMediumImage
import app.view.setCornerRadius
import app.view.setHeightByThreeQuarters
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.model.GridParams
import res.R

class GridSupportViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemGridSupportBinding>(parent, R.layout.grid_support_item, ListItemGridSupportBinding::bind) {
    fun render(project: SupportProject, params: GridParams, onItemClick: () -> Unit) {
        // binding.root is the holder's item view, so this matches the padding in the other grid
        // holders.
        binding.root.setPadding(params.left, params.top, params.right, params.bottom)

        // Only infoLayout handles taps; the image area does not.
        binding.infoLayout.setOnClickListener {
            onItemClick()
        }
        binding.layoutImage.setCornerRadius(8)
        // The image height is derived from params.contentWidth.
        binding.layoutImage.setHeightByThreeQuarters(params.contentWidth)
        binding.imageView.loadMediumImage(project.coverImage)
        binding.subtitleText.text = project.title
        binding.titleText.text = project.prefecturesText()
        binding.imageUser.loadUserIcon(project.official)
        binding.userNameView.setUserWithBadge(project.official)
        // The progress bar shows only when isEndedProjectBeforeCreditCardSupport is true, yet
        // setProgress runs either way.
        binding.progressbar.visibility = if (project.isEndedProjectBeforeCreditCardSupport) View.VISIBLE else View.GONE
        binding.progressbar.setProgress(project)
        // Without a product the closed overlay is hidden, so a recycled holder does not keep the
        // previous project's visibility.
        binding.layoutClosed.visibility = View.GONE
        project.supportProjectProduct?.let {
            // With a product present, the overlay shows only when that product is closed.
            binding.layoutClosed.visibility = if (it.isClosed) View.VISIBLE else View.GONE
        }
    }
}
