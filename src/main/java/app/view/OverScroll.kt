package app.view

import android.view.View

/** The premium views' over-scroll: always, whatever their content's size. */
fun View.setOverScrollAlways() {
    overScrollMode = View.OVER_SCROLL_ALWAYS
}
