/*
 * getSum returns the nested ClapAggregationSum amount unchanged, so an amount of 5 yields 5.
 */
package jp.co.cymefen.domain.entity.response

class ActivityImageClapAggregationSumResponse(
    val activityImageClapAggregationSum: ClapAggregationSum
) {
    class ClapAggregationSum(
        val amount: Int
    )

    fun getSum(): Int {
        return activityImageClapAggregationSum.amount
    }
}
