/*
 * A Material card that displays link-preview data (url, title, description, image and icon) and
 * reports clicks with the preview's url.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.ui.binding.MaterialCardItemBinding
import com.google.android.material.card.MaterialCardView
import app.view.ImageLoader
import jp.co.cymefen.domain.entity.Ogp

class OgpView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attributeSet, defStyleAttr) {

    private val binding = MaterialCardItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun render(ogp: Ogp, onClick: (String?) -> Unit) {
        render(ogp.url, ogp.title, ogp.description, ogp.imageUrl, ogp.iconUrl, onClick)
    }

    private fun render(
        url: String?,
        title: String?,
        description: String?,
        imageUrl: String?,
        iconUrl: String?,
        onClick: (String?) -> Unit
    ) {

        // The title goes into subtitleText and the description into titleText. Only the
        // description line is hidden when its value is null.
        binding.subtitleText.text = title
        binding.titleText.text = description
        binding.titleText.visibility = if (description != null) VISIBLE else GONE
        binding.countText.text = url

        ImageLoader.loadImage(binding.iconLeft, imageUrl)
        ImageLoader.loadImage(binding.iconRight, iconUrl)

        // Only a null iconUrl hides the right icon, so an empty string keeps it visible.
        binding.iconRight.visibility = if (iconUrl == null) GONE else VISIBLE

        // A click anywhere on the card passes the url, which may be null.
        binding.root.setOnClickListener {
            onClick(url)
        }
    }
}
