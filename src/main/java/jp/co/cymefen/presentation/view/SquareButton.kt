/*
 * A data-bound button whose title and image come from XML attributes during init or later from
 * setTitle and setImageUrl. Clicks on binding.B are reported as clicks on the SquareButton itself.
 */
package jp.co.cymefen.presentation.view

import N5.R

import R5.SquareButtonBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import com.squareup.picasso.Picasso

class SquareButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val binding: SquareButtonBinding

    init {
        // attachToParent is true, so the inflated layout is added under this LinearLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.S8,
            this,
            true
        )

        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.t0,
            0,
            0
        )
        val title = attributes.getText(R.styleable.v0)
        if (title != null) {
            binding.D.setText(title)
        }
        val imageResId = attributes.getResourceId(R.styleable.u0, 0)
        // A zero id means no image attribute, so the layout's default image stays.
        if (imageResId != 0) {
            binding.C.setImageResource(imageResId)
        }
        attributes.recycle()
    }

    fun setTitle(title: String) {
        binding.D.setText(title)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Replaces any earlier listener on binding.B; a null listener still installs a handler,
        // which then does nothing.
        binding.B.setOnClickListener {
            listener?.onClick(this@SquareButton)
        }
    }

    fun setImageUrl(url: String?) {
        // Null or empty URLs are ignored and the current image stays; otherwise Picasso loads
        // asynchronously into binding.C.
        if (!url.isNullOrEmpty()) {
            Picasso.get().load(url).into(binding.C)
        }
    }
}
