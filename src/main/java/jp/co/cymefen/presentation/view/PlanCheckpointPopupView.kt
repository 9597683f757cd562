/*
 * Draws text in a popup layout into a bitmap; the view itself is never attached to the screen.
 * `createBitmap` inflates a new view, sets the text, and measures it to get the size. It then
 * creates a bitmap of that size, lays the view out at the origin and draws it onto a canvas over
 * the bitmap.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import jp.co.cymefen.R

class PlanCheckpointPopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val textView: AppCompatTextView

    init {
        View.inflate(context, R.layout.view_plan_checkpoint_popup, this)
        textView = findViewById(R.id.text_view)
    }

    /**
     * Private, so text can only be set through `createBitmap`.
     */
    private fun setText(value: String) {
        textView.text = value
    }

    companion object {
        // Renders an off-screen popup with the given text into a bitmap
        @JvmStatic
        fun createBitmap(context: Context, text: String): Bitmap {
            val view = PlanCheckpointPopupView(context).apply {
                setText(text)
                // Measuring must come first, because `measuredWidth` and `measuredHeight` stay 0
                // until it runs, and the bitmap is sized from them.
                measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }

            // ARGB_8888 keeps an alpha channel, so pixels the layout leaves undrawn stay
            // transparent.
            val bitmap = Bitmap.createBitmap(
                view.measuredWidth,
                view.measuredHeight,
                Bitmap.Config.ARGB_8888
            )

            Canvas(bitmap).apply {
                // A detached view has no position until `layout` runs, and placing it at 0,0 makes
                // the drawing fill the bitmap from its top-left corner.
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                view.draw(this)
            }

            return bitmap
        }
    }
}
