/*
 * Unwraps the nested journalClapAggregationSum object so callers read its amount as sum.
 */
package jp.co.cymefen.domain.entity.response

class JournalClapAggregationSumResponse(private val journalClapAggregationSum: ClapAggregationSum) {
    val sum: Int
        get() = journalClapAggregationSum.amount

    class ClapAggregationSum(val amount: Int)
}
