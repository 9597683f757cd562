/*
 * Callback that makes LogActivity's view model cancel the plan group join.
 */
package jp.co.cymefen.presentation.activity

internal class LogActivityCancelJoinPlanGroupAction(private val activity: LogActivity) : Function0<Unit> {
  override fun invoke() {
    activity.viewModel.cancelJoinPlanGroup()
  }
}
