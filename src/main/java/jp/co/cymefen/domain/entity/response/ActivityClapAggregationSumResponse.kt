/*
 * Nests the total in ClapAggregationSum; getSum unwraps it so callers read the Int directly.
 */
package jp.co.cymefen.domain.entity.response

class ActivityClapAggregationSumResponse(
    val activityClapAggregationSum: ClapAggregationSum
) {
    class ClapAggregationSum(
        val amount: Int
    )

    fun getSum(): Int {
        return activityClapAggregationSum.amount
    }
}
