/*
 * Shows a location-instruction popup in a dialog. `show` builds a fresh view, turns off its
 * overscroll effect and places it in the dialog. It passes a block that calls the caller's
 * listener and makes the popup's button close the dialog. No instance state is kept, so each call
 * creates an independent dialog.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import g.a.a.c
import g.a.a.o.a
import g.a.a.q.a
import jp.co.cymefen.R
import jp.co.cymefen.util.ViewUtils

class LocationInstructionPopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnDismissListener {
        fun onDismiss()
    }

    init {
        inflate(context, R.layout.view_location_instruction_popup, this)
    }

    companion object {
        @JvmStatic
        fun show(context: Context, listener: OnDismissListener) {
            val view = LocationInstructionPopupView(context)
            val button: AppCompatButton = view.findViewById(R.id.button)
            ViewUtils.disableOverScroll(view)

            val dialog = c(context).apply {
                a(null, view, false, true, true)
                // This block is the only place that calls `listener.onDismiss`.
                a { listener.onDismiss() }
            }

            // The button only dismisses the dialog; any listener call comes from the block
            // registered above.
            button.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }
}
