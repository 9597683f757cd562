/*
 * Renders a support project as a grid cell, with padding and image width taken from the grid
 * params. It shows the cover image, title, prefecture text and the official's avatar and badge. A
 * progress bar and a closed overlay depend on the project and its optional product.
 */
package jp.co.cymefen.presentation.viewholder

import N5.Layouts

import R5.GridSupportBinding

import android.view.ViewGroup

import androidx.core.view.isVisible

import d6.ImageUtils
import d6.setCornerRadius
import d6.setWidth

import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.GridParams

class GridSupportViewHolder(parent: ViewGroup) : BindingHolder<GridSupportBinding>(parent, Layouts.gridSupport) {
    /**
     * Unlike the memo cell, this cell takes a required click callback, so every bind sets a
     * working listener.
     */
    fun render(project: SupportProject, params: GridParams, onItemClick: () -> Unit) = with(binding) {
        root.setPadding(params.left, params.top, params.right, params.bottom)
        selectableItemView.setOnClickListener {
            onItemClick.invoke()
        }

        layoutImage.setCornerRadius(8)
        layoutImage.setWidth(params.contentWidth)

        ImageUtils.loadImage(imageView, project.coverImage)
        titleTextView.text = project.title
        prefecturesTextView.text = project.prefecturesText()
        ImageUtils.loadUserAvatar(imageUser, project.official)
        userView.setUserWithBadge(project.official)
        // Visibility depends only on isEndedProjectBeforeCreditCardSupport. setProgress still
        // receives the project on every bind, whether or not the bar is shown.
        progressbar.isVisible = project.isEndedProjectBeforeCreditCardSupport()
        progressbar.setProgress(project)
        // Without a product the closed overlay is hidden, so a recycled holder does not keep the
        // previous project's visibility.
        layoutClosed.isVisible = false
        project.supportProjectProduct?.let {
            // When a product is present, its isClosed flag alone decides whether the overlay
            // shows.
            layoutClosed.isVisible = it.isClosed
        }
    }
}
