/*
 * Shows the given bottom sheet on LogActivity's fragment manager, tagged with the memo category
 * dialog's simple class name, whatever the fragment's actual class.
 */
package jp.co.cymefen.presentation.activity

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.co.cymefen.presentation.fragment.dialog.LogMemoCategoryBottomSheetDialogFragment

internal class LogActivityMemoCategoryAction(
  private val fragment: BottomSheetDialogFragment,
  private val activity: LogActivity
) : Function0<Unit> {
  override fun invoke() {
    activity.supportFragmentManager.let {
      fragment.show(it, LogMemoCategoryBottomSheetDialogFragment::class.java.simpleName)
    }
  }
}
