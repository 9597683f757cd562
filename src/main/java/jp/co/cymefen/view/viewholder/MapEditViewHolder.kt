/*
 * Binds a map row on the edit screen: image, name with a downloading prefix, joined prefecture
 * names, and a checkbox-like icon. `render` finishes by calling `check`, and `check` can also be
 * called alone to update only the selection icon.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.ui.binding.CardItemBinding2
import app.view.ImageLoader
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class MapEditViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<CardItemBinding2>(parent, ResourceIdsPrimary.mapEditItem, CardItemBinding2::bind) {

    /**
     * The selection is shown only by swapping the thumbnail drawable; no checked state is stored
     * in the holder.
     */
    fun check(checked: Boolean) {
        val checkedDrawableId: Int = if (checked) DrawableIds.checkedIcon else DrawableIds.uncheckedIcon
        binding.thumbnail.setImageResource(checkedDrawableId)
    }

    fun render(map: Map, onClickMapListener: View.OnClickListener) {
        ImageLoader.loadImage(binding.avatar, map.imageUrl)

        // The prefix is added only while downloading; otherwise the empty string leaves the name
        // unchanged.
        val downloading: String = if (map.isDownloading) parent.context.getString(ResourceIds.downloadingPrefix) else ""
        binding.subtitleText.text = String.format("%s%s", downloading, map.name)

        val areaText: String? = DisplayFormatter.joinPrefectureNames(map.prefectures)
        binding.titleText.text = areaText
        // A null or empty result from the formatter hides the area line instead of leaving a blank
        // row.
        binding.titleText.visibility =
            if (areaText.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.detailLayout.setOnClickListener(onClickMapListener)

        check(map.isSelected)
    }
}
