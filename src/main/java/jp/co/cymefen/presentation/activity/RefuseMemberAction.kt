/*
 * Refuses a member; only when that call returns does it hide progress, post a plan-updated event
 * for this plan, and finish the activity.
 */
package jp.co.cymefen.presentation.activity

import h6.EventBusHolder
import i6.PlanUpdatedEvent

suspend fun PlanDetailActivity.refuseMember(memberId: Long) {
    planUseCase.refuseMember(memberId)
    hideProgress()
    EventBusHolder.get().post(PlanUpdatedEvent(plan.id))
    finish()
}
