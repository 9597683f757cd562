package q6

import android.view.View

/** The premium views' over-scroll: always, whatever their content's size. */
fun View.s() {
    overScrollMode = View.OVER_SCROLL_ALWAYS
}
