package viewext

import android.view.View

/** Shows the view fully opaque again, after a fade has left it part or wholly transparent. */
fun View.resetAlpha() {
    alpha = 1f
}
