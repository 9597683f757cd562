/*
 * Converts three kinds of clap aggregation responses (activity, activity image and journal) into
 * one common list of ClapAggregation entries, so callers can handle them alike. Each converter
 * maps every source entry, copies the mapped list into an ArrayList and then sets the new
 * response's paging from the source. None of them copies meta.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.ClapAggregation

class ClapAggregationsResponse(
    val clapAggregations: List<ClapAggregation>
) : BaseObjectListResponse() {

    companion object {
        /**
         * Passes 1 first, then activityId, amount and user, in that order.
         */
        fun fromActivityClapAggregations(response: ActivityClapAggregationsResponse): ClapAggregationsResponse {
            return ClapAggregationsResponse(
                ArrayList(response.activityClapAggregations.map {
                    ClapAggregation(
                        1,
                        it.activityId,
                        it.amount,
                        it.user
                    )
                }.toList())
            ).also {
                // meta stays null here, so hasMore on the result answers from paging.next alone.
                it.paging = response.paging
            }
        }

        /**
         * Works like the activity converter but takes imageId, still passing 1 first.
         */
        fun fromActivityImageClapAggregations(response: ActivityImageClapAggregationsResponse): ClapAggregationsResponse {
            return ClapAggregationsResponse(
                ArrayList(response.activityImageClapAggregations.map {
                    ClapAggregation(
                        1,
                        it.imageId,
                        it.amount,
                        it.user
                    )
                }.toList())
            ).also {
                it.paging = response.paging
            }
        }

        /**
         * Journal entries pass 2 first instead of 1, with journalId in the second place.
         */
        fun fromJournalClapAggregations(response: JournalClapAggregationsResponse): ClapAggregationsResponse {
            return ClapAggregationsResponse(
                ArrayList(response.journalClapAggregations.map {
                    ClapAggregation(
                        2,
                        it.journalId,
                        it.amount,
                        it.user
                    )
                }.toList())
            ).also {
                it.paging = response.paging
            }
        }
    }
}
