/*
 * A themed dialog with a fixed swipe-related layout, built exactly like the renewal dialog.
 * Touching outside does not close it; it closes through its close area or a cancel. The static
 * `show` creates a new instance each time and shows it.
 */
package jp.co.cymefen.presentation.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import jp.co.cymefen.R
import jp.co.cymefen.ViewIds
import jp.co.cymefen.util.ViewUtils

class LogSwipeDialog(baseContext: Context) : Dialog(baseContext, R.style.CymefenDialog) {

    init {
        val viewGroup = LayoutInflater.from(context).inflate(R.layout.view_dialog_log_swipe, null, false) as ViewGroup
        setCanceledOnTouchOutside(false)
        setContentView(viewGroup)
        // With a null window background, only the inflated layout is drawn.
        window?.setBackgroundDrawable(null)
        ViewUtils.disableOverScroll(findViewById<ScrollView>(ViewIds.scrollView))
        findViewById<FrameLayout>(ViewIds.closeLayout).setOnClickListener { dismiss() }
        // A cancel, such as the back key, is handled as a plain dismiss.
        setOnCancelListener { dismiss() }
    }

    companion object {
        @JvmStatic
        fun show(baseContext: Context) {
            LogSwipeDialog(baseContext).show()
        }
    }
}
