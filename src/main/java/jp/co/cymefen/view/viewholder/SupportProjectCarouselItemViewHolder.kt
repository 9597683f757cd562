/*
 * Binds one SupportProject into a carousel card: cover image, closed overlay, location subtitle,
 * title, progress bar, and the official user's avatar and name with badge. Every field is set on
 * each render, so a recycled card keeps nothing from the project it showed before.
 */
package jp.co.cymefen.view.viewholder

import res.LayoutIds
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.view.ImageLoader
import app.view.loadMediumImage
import jp.co.cymefen.databinding.ListItemSupportBinding
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class SupportProjectCarouselItemViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemSupportBinding>(parent, LayoutIds.i4, ListItemSupportBinding::bind) {
    fun render(project: SupportProject, onClick: (SupportProject) -> Unit) {
        // Setting the listener replaces the previous one, so clicks pass only the project bound by
        // this call.
        binding.selectableItemView.setOnClickListener { onClick(project) }
        binding.imageView.loadMediumImage(project.coverImage)
        // The overlay is shown only while project.isClosed is true and is hidden otherwise.
        binding.layoutClosed.isVisible = project.isClosed
        binding.subtitleText.text = project.prefecturesText()
        binding.statusText.text = project.title
        // The progress bar is hidden for other projects but still receives setProgress below.
        binding.progressbar.isVisible = project.isEndedProjectBeforeCreditCardSupport
        binding.progressbar.setProgress(project)
        // The avatar and the name below both come from project.official.
        ImageLoader.loadUserAvatar(binding.imageUser, project.official)
        binding.userNameView.setUserWithBadge(project.official)
    }
}
