/*
 * ClapAggregation holds a clap amount for an activity or a journal, and type takes TYPE_ACTIVITY
 * or TYPE_JOURNAL.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class ClapAggregation(
    val type: Int,
    val activityId: Long = 0L,
    val amount: Int = 0,
    var user: User?,
) : Serializable {

    companion object {
        const val TYPE_ACTIVITY = 1
        const val TYPE_JOURNAL = 2
    }
}
