/*
 * Switches between a loading state and a content state. showLoading shows the progress bar, hides
 * the listed views and disables the optional control view. showContent does the reverse.
 * showProgressBarOnly shows the bar without touching the other views.
 */
package jp.co.cymefen.util

import android.view.View
import android.widget.ProgressBar

class ProgressBarController(
    private val progressBar: ProgressBar,
    private val toggleVisibilityViews: List<View> = ArrayList(),
    private val controlView: View? = null
) {
    constructor(progressBar: ProgressBar) : this(progressBar, emptyList(), null)

    /**
     * Wraps a single view in a one-element list so it behaves like the list constructor.
     */
    constructor(
        progressBar: ProgressBar,
        toggleVisibilityView: View,
        controlView: View? = null
    ) : this(progressBar, listOf(toggleVisibilityView), controlView)

    fun showContent() {
        progressBar.visibility = View.GONE
        toggleVisibilityViews.forEach { it.visibility = View.VISIBLE }
        controlView?.isEnabled = true
    }

    fun setProgress(progress: Int) {
        progressBar.progress = progress
    }

    fun showLoading() {
        progressBar.visibility = View.VISIBLE
        toggleVisibilityViews.forEach { it.visibility = View.GONE }
        controlView?.isEnabled = false
    }

    fun showProgressBarOnly() {
        progressBar.visibility = View.VISIBLE
    }
}
