/*
 * Bottom sheet base that builds one progress dialog on first showProgress, shows that same dialog
 * again on later calls, and dismisses and drops it in onDestroyView.
 */
package jp.co.cymefen.view.fragment.dialog

import android.app.Dialog
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.co.cymefen.view.customview.ProgressDialog
import app.res.ResourceIds

open class CymefenBaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var progress: Dialog? = null

    // 現状、 progressバーがキャンセル出来るかどうかの設定が無い
    fun showProgress(@StringRes messageResId: Int = ResourceIds.progressMessage) {
        if (progress == null) {
            progress = ProgressDialog(requireContext()).show(messageResId)
            return
        }

        // On reuse messageResId is ignored, so the first message stays shown.
        progress?.show()
    }

    fun dismissProgress() {
        progress?.dismiss()
    }

    override fun onDestroyView() {
        progress?.dismiss()
        // Clearing lets the next view build a dialog from its current context.
        progress = null
        super.onDestroyView()
    }
}
