package extension

import android.widget.LinearLayout

/** Lays a sheet's header, list and footer out one under another. */
fun LinearLayout.setupView() {
    orientation = LinearLayout.VERTICAL
}

/** Puts a sheet back to its rows laid out one under another. */
fun LinearLayout.resetLayout() = setupView()
