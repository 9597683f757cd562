/*
 * Binds a map list row in two modes. `render(Map, …)` sets the image, the name with a downloading
 * prefix, the prefectures, the contained area, and either a restricted or a normal style.
 * `render(MapDownload, …)` runs that first with restriction off, then hides the area line and adds
 * a date, badges and an expiry line. Every branch sets both visibility and content for the views
 * it owns, so recycled rows do not keep another map's state.
 */
package jp.co.cymefen.view.viewholder

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.extension.showFormattedToast
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.ui.binding.LabelItemBinding
import app.view.ImageLoader
import app.view.setCornerRadius
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownload
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class MapViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<LabelItemBinding>(parent, ResourceIdsPrimary.mapItem, LabelItemBinding::bind) {
    /**
     * Both exits set the image foreground, the three text colours and the container click
     * listener. Whichever style the row had before is therefore fully replaced.
     */
    fun render(map: Map, isPlanRestricted: Boolean = false, onClick: Function0<Unit>) {
        ImageLoader.load(binding.infoEditDivider4, map.imageUrl)

        val downloading: String = if (map.isDownloading) parent.context.getString(ResourceIds.downloadingPrefix) else ""
        binding.infoEditDivider2.text = String.format("%s%s", downloading, map.name)

        // Names are joined with single spaces, e.g. prefectures A and B give "A B". A null list
        // gives null and an empty list gives ""; both hide the line.
        val prefecturesText: String? = map.prefectures?.joinToString(" ") { prefecture -> prefecture.name }
        binding.infoEditDivider6.text = prefecturesText
        binding.infoEditDivider6.visibility =
            if (prefecturesText.isNullOrEmpty()) View.GONE else View.VISIBLE

        val containArea: String? = map.containArea
        if (!containArea.isNullOrEmpty()) {
            binding.infoEditDivider7.visibility = View.VISIBLE
            binding.infoEditDivider7.text = map.containArea
        } else {
            binding.infoEditDivider7.visibility = View.GONE
        }
        // The corner radius is applied on every bind, after the image load has started.
        binding.infoEditDivider4.setCornerRadius(8)

        // Restriction applies only when the caller asks for it and the map is not plan-available.
        // The row then gets an overlay colour as foreground and disabled text colours. Tapping
        // shows a toast instead of calling `onClick`, and the early return skips the normal
        // styling.
        if (isPlanRestricted && !map.isPlanAvailable) {
            binding.infoEditDivider4.foreground = ColorDrawable(ContextCompat.getColor(parent.context, ColorRes.unavailableOverlay))
            binding.infoEditDivider2.setTextColor(ContextCompat.getColor(parent.context, ColorRes.disabledText))
            binding.infoEditDivider6.setTextColor(ContextCompat.getColor(parent.context, ColorRes.disabledText))
            binding.infoEditDivider7.setTextColor(ContextCompat.getColor(parent.context, ColorRes.disabledText))
            binding.container.setOnClickListener { showUnstructuredToast() }
            return
        }

        // Clearing the foreground removes an overlay left from a restricted bind of this recycled
        // row.
        binding.infoEditDivider4.foreground = null
        binding.infoEditDivider2.setTextColor(ContextCompat.getColor(parent.context, ColorRes.primaryText))
        binding.infoEditDivider6.setTextColor(ContextCompat.getColor(parent.context, ColorRes.primaryText))
        binding.infoEditDivider7.setTextColor(ContextCompat.getColor(parent.context, ColorRes.primaryText))
        binding.container.setOnClickListener { onClick() }
    }

    /**
     * Passing false means the plan overlay never applies to downloaded maps; everything set after
     * this call overrides the base bind.
     */
    fun render(mapDownload: MapDownload, isActiveMap: Boolean, isPremium: Boolean, onClick: Function0<Unit>) {
        render(mapDownload.map, false, onClick)

        // The area line is hidden here even when the base bind showed it.
        binding.infoEditDivider7.visibility = View.GONE
        binding.infoEditChapter.visibility = View.VISIBLE
        binding.infoEditChapter.text = DateTextFormatter.formatDateTimeJp(mapDownload.createdAt)

        // Re-download is offered only to non-premium users. The active badge takes precedence,
        // e.g. an active map that is also re-downloadable shows the active badge.
        val renewDownloadable: Boolean = mapDownload.isReDownloadable && !isPremium
        if (isActiveMap) {
            binding.infoEditDivider3.setText(ResourceIds.activeMapLabel)
            binding.infoEditDivider3.setBackgroundColor(ContextCompat.getColor(parent.context, ColorRes.activeBadge))
            binding.infoEditDivider3.setIcon(DrawableIds.checkedIcon)
            binding.infoEditDivider3.visibility = View.VISIBLE
        } else if (renewDownloadable) {
            binding.infoEditDivider3.setText(ResourceIds.redownloadLabel)
            binding.infoEditDivider3.setBackgroundColor(ContextCompat.getColor(parent.context, ColorRes.redownloadBadge))
            binding.infoEditDivider3.setIcon(DrawableIds.redownloadIcon)
            binding.infoEditDivider3.visibility = View.VISIBLE
        } else {
            binding.infoEditDivider3.visibility = View.GONE
        }

        binding.label.visibility = if (mapDownload.map.isDeprecated) View.VISIBLE else View.GONE

        // The label row is shown while any of its labels is shown.
        binding.infoEditDivider5.visibility =
            if (binding.infoEditDivider3.visibility == View.VISIBLE || binding.label.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        // The expiry line appears only for non-premium users with an expiry date; premium users
        // never see it.
        if (!isPremium && mapDownload.expireAt != null) {
            binding.labelText.text =
                parent.context.getString(
                    ResourceIds.expireAtFormat,
                    DateTextFormatter.formatDateTimeJp(mapDownload.expireAt)
                )
            binding.labelText.visibility = View.VISIBLE
        } else {
            binding.labelText.visibility = View.GONE
        }
    }

    /**
     * Used as the click action on plan-restricted rows; shows a short toast.
     */
    private fun showUnstructuredToast() {
        parent.context.showFormattedToast(ResourceIds.unstructuredMessage, Toast.LENGTH_SHORT)
    }
}
