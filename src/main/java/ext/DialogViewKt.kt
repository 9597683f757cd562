package ext

import android.view.View
import android.view.ViewGroup

/**
 * Readies a view to be a dialog's content: a view can have one parent only, so it is taken out of
 * the one that it has, if any.
 */
fun View.prepareForDialog() {
    (parent as? ViewGroup)?.removeView(this)
}
