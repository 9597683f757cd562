/*
 * Callback that makes LogActivity's view model join the plan group.
 */
package jp.co.cymefen.presentation.activity

internal class LogActivityJoinPlanGroupAction(private val activity: LogActivity) : Function0<Unit> {
  override fun invoke() {
    activity.viewModel.joinPlanGroup()
  }
}
