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
     * Every styled property is set on both branches, so recycled views never keep the disabled
     * look.
     */
    fun render(map: Map, isPlanRestricted: Boolean = false, onClick: Function0<Unit>) {
        ImageLoader.load(binding.image, map.imageUrl)

        val downloading: String = if (map.isDownloading) parent.context.getString(ResourceIds.downloadingPrefix) else ""
        binding.note.text = String.format("%s%s", downloading, map.name)

        // Prefecture names are joined with single spaces; a null list hides the subtitle.
        val prefecturesText: String? = map.prefectures?.joinToString(" ") { prefecture -> prefecture.name }
        binding.subtitle.text = prefecturesText
        binding.subtitle.visibility =
            if (prefecturesText.isNullOrEmpty()) View.GONE else View.VISIBLE

        val containArea: String? = map.containArea
        if (!containArea.isNullOrEmpty()) {
            binding.date.visibility = View.VISIBLE
            binding.date.text = map.containArea
        } else {
            binding.date.visibility = View.GONE
        }
        binding.image.setCornerRadius(8)

        // Restricted maps get an overlay and disabled colours, and a tap shows a message instead
        // of calling onClick.
        if (isPlanRestricted && !map.isPlanAvailable) {
            binding.image.foreground = ColorDrawable(ContextCompat.getColor(parent.context, ColorRes.unavailableOverlay))
            binding.note.setTextColor(ContextCompat.getColor(parent.context, ColorRes.disabledText))
            binding.subtitle.setTextColor(ContextCompat.getColor(parent.context, ColorRes.disabledText))
            binding.date.setTextColor(ContextCompat.getColor(parent.context, ColorRes.disabledText))
            binding.container.setOnClickListener { showUnstructuredToast() }
            return
        }

        binding.image.foreground = null
        binding.note.setTextColor(ContextCompat.getColor(parent.context, ColorRes.primaryText))
        binding.subtitle.setTextColor(ContextCompat.getColor(parent.context, ColorRes.primaryText))
        binding.date.setTextColor(ContextCompat.getColor(parent.context, ColorRes.primaryText))
        binding.container.setOnClickListener { onClick() }
    }

    /**
     * Plan restriction is never applied to downloads, so the shared render always takes the
     * enabled path.
     */
    fun render(mapDownload: MapDownload, isActiveMap: Boolean, isPremium: Boolean, onClick: Function0<Unit>) {
        render(mapDownload.map, false, onClick)

        // The shared render may have shown containArea in date; downloads hide it and show the
        // creation time in title instead.
        binding.date.visibility = View.GONE
        binding.title.visibility = View.VISIBLE
        binding.title.text = DateTextFormatter.formatDateTimeJp(mapDownload.createdAt)

        // Re-download is only offered to non-premium users, and the active-map badge takes
        // priority over it.
        val renewDownloadable: Boolean = mapDownload.isReDownloadable && !isPremium
        if (isActiveMap) {
            binding.badge.setText(ResourceIds.activeMapLabel)
            binding.badge.setBackgroundColor(ContextCompat.getColor(parent.context, ColorRes.activeBadge))
            binding.badge.setIcon(DrawableIds.checkedIcon)
            binding.badge.visibility = View.VISIBLE
        } else if (renewDownloadable) {
            binding.badge.setText(ResourceIds.redownloadLabel)
            binding.badge.setBackgroundColor(ContextCompat.getColor(parent.context, ColorRes.redownloadBadge))
            binding.badge.setIcon(DrawableIds.redownloadIcon)
            binding.badge.visibility = View.VISIBLE
        } else {
            binding.badge.visibility = View.GONE
        }

        binding.label.visibility = if (mapDownload.map.isDeprecated) View.VISIBLE else View.GONE

        // The label row is shown while any of its labels is shown.
        binding.tagList.visibility =
            if (binding.badge.visibility == View.VISIBLE || binding.label.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        // Non-premium users see the expiry time; premium users or a null expiry hide it.
        if (!isPremium && mapDownload.expireAt != null) {
            binding.count.text =
                parent.context.getString(
                    ResourceIds.expireAtFormat,
                    DateTextFormatter.formatDateTimeJp(mapDownload.expireAt)
                )
            binding.count.visibility = View.VISIBLE
        } else {
            binding.count.visibility = View.GONE
        }
    }

    private fun showUnstructuredToast() {
        parent.context.showFormattedToast(ResourceIds.unstructuredMessage, Toast.LENGTH_SHORT)
    }
}
