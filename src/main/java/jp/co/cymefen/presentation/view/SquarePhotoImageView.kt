/*
 * An image view that always measures square and holds a Picasso Target reference alongside itself.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.squareup.picasso.Target

class SquarePhotoImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {
    // Picasso target held by this view
    var target: Target? = null
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        // Height follows the measured width, so a width of 240 px gives 240 x 240.
        setMeasuredDimension(width, width)
    }
}
