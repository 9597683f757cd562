package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.MapDetailHeadBinding
import W5.ImageSizeCalculator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class MapDetailHeadViewHolder(val parent: ViewGroup) :
    BindingHolder<MapDetailHeadBinding>(parent, R.layout.map_detail_head) {

    private val context: Context = parent.context

    fun onAttachedToWindow() {
        // Toggle the enabled state to reset the text view
        binding.nameTextView.isEnabled = false
        binding.nameTextView.isEnabled = true
    }

    fun render(map: Map, onCopyrightUrlClick: (String) -> Unit) {
        binding.nameTextView.text = map.name
        // Layout params are resized from the image metadata before the URL check, so they change
        // even when imageUrl turns out to be empty.
        map.image?.let { image ->
            binding.imageView.layoutParams =
                ImageSizeCalculator.adjustLayoutParams(context, binding.imageView.layoutParams, image)
        }
        binding.copyrightTextView.visibility = View.GONE
        binding.copyrightTextView.setOnClickListener(null)
        if (map.imageUrl.isNullOrEmpty()) {
            Picasso.get().cancelRequest(binding.imageView)
            binding.imageView.setImageDrawable(null)
            return
        }

        Picasso.get()
            .load(map.imageUrl)
            .placeholder(R.color.image_placeholder)
            .error(R.drawable.image_error)
            .into(binding.imageView)

        val copyrightName = map.image?.copyrightName
        if (!copyrightName.isNullOrBlank()) {
            binding.copyrightTextView.visibility = View.VISIBLE
            binding.copyrightTextView.text = context.getString(R.string.copyright_format, map.image?.copyrightName)
            binding.copyrightTextView.setOnClickListener {
                map.image?.copyrightUrl?.let { onCopyrightUrlClick(it) }
            }
        }
    }
}
