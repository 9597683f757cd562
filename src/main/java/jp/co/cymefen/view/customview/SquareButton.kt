/*
 * Compound button with an image and a title, both readable from XML attributes at inflation and
 * replaceable later by a title string or an image URL loaded with Picasso.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.squareup.picasso.Picasso
import resources.R
import databinding.SquareButtonBinding

class SquareButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: SquareButtonBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.square_button, this, true)

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.SquareButton, 0, 0)
        a.getText(R.styleable.SquareButton_title)?.let {
            binding.titleText.text = it
        }
        // A value of 0 means the attribute is absent, so the image view is left unchanged.
        val imageId = a.getResourceId(R.styleable.SquareButton_image, 0)
        if (imageId != 0) {
            binding.imageView.setImageResource(imageId)
        }
        a.recycle()
    }

    fun setImageUrl(url: String?) {
        // Null or empty URLs are ignored, and any earlier image stays.
        if (!url.isNullOrEmpty()) {
            Picasso.get().load(url).into(binding.imageView)
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Clicks land on the inner button, but the listener gets this SquareButton as the clicked
        // view; a null listener leaves a handler that does nothing.
        binding.button.setOnClickListener { listener?.onClick(this) }
    }

    fun setTitle(title: String) {
        binding.titleText.text = title
    }
}
