/*
 * An ImageView whose measured height is forced to equal its measured width, making it square, and
 * which keeps a Picasso Target on the view for callers.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.squareup.picasso.Target

class SquarePhotoImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    var target: Target? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width from the superclass measure is reused as the height; for example, 320 px wide
        // measures 320x320 whatever the height spec.
        val width = measuredWidth

        setMeasuredDimension(width, width)
    }
}
