package ui

import android.view.View
import app.view.fadeIn

/** Makes the view transparent and fades it in once delayMillis have passed; its visibility stays as set. */
fun View.fadeInAfterDelay(delayMillis: Long = 300) {
    alpha = 0f
    postDelayed({ fadeIn(startAction = {}) }, delayMillis)
}
