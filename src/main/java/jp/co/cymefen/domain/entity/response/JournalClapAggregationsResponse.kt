/*
 * Lists journal clap aggregations and extends BaseObjectListResponse like the other list
 * responses.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.JournalClapAggregation

class JournalClapAggregationsResponse(val journalClapAggregations: List<JournalClapAggregation>) : BaseObjectListResponse()
