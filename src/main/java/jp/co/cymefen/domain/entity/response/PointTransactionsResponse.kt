/*
 * Holds a list of PointTransaction entries and extends BaseObjectListResponse.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.PointTransaction

class PointTransactionsResponse(
    val pointTransactions: List<PointTransaction>
) : BaseObjectListResponse()
