/*
 * Binds one downloaded-map row: `render` fills the image, texts, visibility and click handlers
 * from a `Map` and the caller's flags, while `updateDownloadingText` can later rewrite only the
 * downloading label with a progress figure. Because `render` resets that label to the plain
 * downloading text, progress has to be pushed again through `updateDownloadingText` after each
 * bind. Buttons and long-click follow `map.isDownloading`, so a row mid-download keeps its click
 * handler but loses long-click and the primary action.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.view.ImageLoader
import jp.co.cymefen.databinding.ListItemDownloadedMapBinding
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class DownloadedMapViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemDownloadedMapBinding>(
        parent,
        ResourceIdsPrimary.listItemDownloadedMap,
        ListItemDownloadedMapBinding::bind
    ) {

    fun render(
        map: Map,
        isDeprecated: Boolean,
        updateDisabled: Boolean,
        onClickMap: () -> Unit,
        onLongClickMap: () -> Unit,
        onClickCreatePlan: () -> Unit,
        onClickClimb: () -> Unit,
        onClickUpdateMap: () -> Unit
    ) {
        ImageLoader.loadImage(binding.imageView, map.imageUrl)
        // The deprecated label follows the map's own flag, while the expiry text below is hidden
        // by the `isDeprecated` parameter.
        binding.deprecatedLabelView.isVisible = map.isDeprecated
        // The expiry text is shown only when `rentalExpireAt` is non-null and `isDeprecated` is
        // false; either failing drops to the `run` branch, which hides `countText` so a recycled
        // row never keeps an older date.
        map.rentalExpireAt?.takeIf { !isDeprecated }?.let {
            val expireText = parent.context.getString(
                ResourceIds.rentalExpireAtFormat,
                DateTextFormatter.formatDate(it)
            )
            with(binding.countText) {
                text = expireText
                isVisible = true
            }
        } ?: run { binding.countText.isVisible = false }
        // Resets the label to the bare text so a percentage left from a previously bound item does
        // not carry over to this one.
        binding.downloadingTextView.setText(ResourceIds.downloading)
        binding.downloadingTextView.isVisible = map.isDownloading
        binding.subtitleText.text = map.name
        val prefectureText = DisplayFormatter.joinPrefectureNames(map.prefectures)
        binding.prefectureTextView.text = prefectureText
        // Keeps the row height even when there is no prefecture text
        binding.prefectureTextView.isInvisible =
            prefectureText.isNullOrEmpty()
        // The update area needs all three: updates not disabled, the map fully downloaded, and the
        // map inside Japan.
        binding.needUpdateMapLayout.isVisible =
            !updateDisabled && map.isDownloaded && map.isInJapan
        binding.tertiaryButton.setOnClickListener { onClickUpdateMap() }
        binding.root.setOnClickListener { onClickMap() }
        // Long-press is removed while downloading; otherwise the lambda returns true so the
        // long-press is consumed and no plain click follows.
        if (map.isDownloading) binding.root.setOnLongClickListener(null)
        else binding.root.setOnLongClickListener { onLongClickMap();true }
        binding.secondaryButton.isEnabled = map.isPlanAvailable
        binding.secondaryButton.setOnClickListener { onClickCreatePlan() }
        // Starting a climb is blocked until the download has finished.
        binding.primaryButton.isEnabled = !map.isDownloading
        binding.primaryButton.setOnClickListener { onClickClimb() }
    }

    /**
     * Appends the download progress in percent when it is known.
     */
    fun updateDownloadingText(downloadingProgress: Int?) {
        // Example: progress 42 gives the downloading string followed by " 42%"; null leaves the
        // string unchanged.
        var downloadingText: String = parent.context.getString(ResourceIds.downloading)
        downloadingText = downloadingProgress?.let {
            "$downloadingText ${downloadingProgress}%"
        } ?: downloadingText

        with(binding.downloadingTextView) {
            text = downloadingText
        }
    }
}
