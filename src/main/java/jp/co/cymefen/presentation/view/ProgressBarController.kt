/*
 * Wraps a ProgressBar with show, hide and set calls, where hiding also resets progress to 0 so the
 * next show starts empty.
 */
package jp.co.cymefen.presentation.view

import android.view.View
import android.widget.ProgressBar

class ProgressBarController(private val progressBar: ProgressBar) {
    fun show() {
        progressBar.visibility = View.VISIBLE
    }

    fun hide() {
        progressBar.visibility = View.GONE
        progressBar.progress = 0
    }

    fun setProgress(progress: Int) {
        progressBar.progress = progress
    }
}
