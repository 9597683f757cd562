/*
 * Deletes the given plan member, then hides progress, posts a removal event for the plan and
 * closes the activity.
 */
package jp.co.cymefen.view.activity

import bus.EventBus
import event.PlanRemovedEvent

suspend fun PlanDetailActivity.confirmRefusalMemberDeletion(memberId: Long) {
    // If this call throws, every step below is skipped.
    planUseCase.deletePlanMember(memberId)

    hideProgress()
    EventBus.getInstance().post(PlanRemovedEvent(plan.id))

    finish()
}
