/*
 * Pairs optional start and goal details and tests whether both are empty or share a starting
 * point.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class ModelCourseDetails(
    val start: ModelCourseDetail? = null,
    val goal: ModelCourseDetail? = null
) : Serializable {
    fun isEmpty(): Boolean {
        // A missing start or goal counts as empty, because a null safe call makes the comparison
        // with false true.
        return this.start?.isEmpty() != false && this.goal?.isEmpty() != false
    }

    fun isSameStartAndGoal(): Boolean {
        // A null start id returns false, even when the goal id is also null.
        return this.start?.startingPoint?.id != null && this.start?.startingPoint?.id == this.goal?.startingPoint?.id
    }
}
