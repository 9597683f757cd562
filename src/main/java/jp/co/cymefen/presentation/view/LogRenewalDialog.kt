/*
 * A themed dialog with a fixed layout that touching outside cannot close. It closes only through
 * the close area or a cancel such as the back key. The static `show` creates a new dialog and
 * shows it on every call.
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

class LogRenewalDialog(baseContext: Context) : Dialog(baseContext, R.style.CymefenDialog) {

    init {
        val viewGroup = LayoutInflater.from(context).inflate(R.layout.view_dialog_log_renewal, null, false) as ViewGroup
        setCanceledOnTouchOutside(false)
        setContentView(viewGroup)
        // Clearing the window background leaves only the layout's own drawing visible.
        window?.setBackgroundDrawable(null)
        ViewUtils.disableOverScroll(findViewById<ScrollView>(ViewIds.scrollView))
        findViewById<FrameLayout>(ViewIds.closeLayout).setOnClickListener { dismiss() }
        // Turns a cancel, such as the back key, into a dismiss.
        setOnCancelListener { dismiss() }
    }

    companion object {
        @JvmStatic
        fun show(baseContext: Context) {
            LogRenewalDialog(baseContext).show()
        }
    }
}
