package jp.co.cymefen.view.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.ui.binding.SimpleRowBinding
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class MapDetailHeadViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<SimpleRowBinding>(parent, ResourceIdsPrimary.mapDetailHeadItem, SimpleRowBinding::bind) {

    private val context: Context = parent.context

    fun onAttachedToWindow() {
        binding.valueText.isEnabled = false
        binding.valueText.isEnabled = true
    }

    /**
     * Views are recycled, so the label and its click listener are cleared first and set only for
     * a map whose image has a copyright name.
     */
    fun render(map: Map, onCopyrightUrlClick: Function1<String, Unit>) {
        binding.valueText.text = map.name

        val image: Image? = map.image
        // With no `Image` entity, the icon keeps whatever layout params the recycled view last
        // had.
        if (image != null) {
            binding.iconImage.layoutParams =
                DisplayHelper.imageLayoutParams(context, binding.iconImage.layoutParams, image)
        }

        binding.labelText.visibility = View.GONE
        binding.labelText.setOnClickListener(null)
        val mapImageUrl: String? = map.imageUrl
        // Cancelling the pending Picasso request stops a slow load from an earlier bind landing in
        // this row after its picture has been cleared.
        if (mapImageUrl.isNullOrEmpty()) {
            Picasso.get().cancelRequest(binding.iconImage)
            binding.iconImage.setImageDrawable(null)
        } else {
            // The placeholder colour shows while loading and the error drawable if the load fails;
            // `into` replaces any earlier request for this view.
            Picasso.get().load(map.imageUrl).placeholder(ColorRes.imagePlaceholder).error(DrawableIds.imageError)
                .into(binding.iconImage)

            val copyrightName: String? = map.image?.copyrightName
            // The label appears only when the URL is non-empty and the name has a non-whitespace
            // character; a name of "  " keeps it hidden.
            if (!copyrightName.isNullOrBlank()) {
                binding.labelText.visibility = View.VISIBLE
                binding.labelText.text = context.getString(ResourceIds.copyrightFormat, map.image?.copyrightName)
                binding.labelText.setOnClickListener {
                    val imageCopyrightUrl: String? = map.image?.copyrightUrl
                    // The URL is read when the label is tapped, not when the row is bound; a null
                    // URL makes the tap do nothing.
                    if (imageCopyrightUrl != null) {
                        onCopyrightUrlClick(imageCopyrightUrl)
                    }
                }
            }
        }
    }
}
