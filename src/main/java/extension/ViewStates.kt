package extension

import android.view.View

/** Shows the view. */
fun View.showView() {
    visibility = View.VISIBLE
}

/** Sets the visibility that the caller picked, View.INVISIBLE or View.VISIBLE. */
fun View.setInvisibleOrVisible(visibility: Int) {
    this.visibility = visibility
}

/** Sets the elevation in pixels; none when no value is given, as a recycled row is reset. */
fun View.setElevationPx(px: Float = 0f) {
    elevation = px
}
