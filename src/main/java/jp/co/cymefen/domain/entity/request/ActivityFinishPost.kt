/*
 * Wraps an Activity and lets a plan id be attached; setPlan changes the wrapped activity itself,
 * not a copy.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.Activity

data class ActivityFinishPost(val activity: Activity) {
    data class Point(val altitude: Double, val coord: List<Double>, val verticalAccuracy: Double, val horizontalAccuracy: Double, val passAt: Long)

    data class ActivityPlan(private val id: Long)

    fun setPlan(planId: Long) {
        activity.plan = ActivityPlan(planId)
    }
}
