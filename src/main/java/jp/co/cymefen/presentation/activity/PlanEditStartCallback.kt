/*
 * Callback that opens PlanEditActivity for the activity's current plan once a Boolean answer
 * arrives, passing that answer into the intent it builds.
 */
package jp.co.cymefen.presentation.activity

class PlanEditStartCallback(
    private val startType: Int,
    private val activity: PlanDetailActivity,
) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        // A null answer starts nothing, and so does any startType other than 1 or 2.
        value ?: return
        // 1: edit the existing plan, 2: create a new plan copied from it
        when (startType) {
            1 -> activity.startActivity(
                PlanEditActivity.createIntentForUpdate(activity, activity.plan, true, value, null),
            )
            2 -> activity.startActivity(
                PlanEditActivity.createIntentForCreateFromExisting(activity, activity.plan, value, "copy"),
            )
        }
    }
}
