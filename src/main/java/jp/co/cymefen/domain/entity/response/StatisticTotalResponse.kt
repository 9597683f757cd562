/*
 * Wraps a single StatisticTotal as the body of one response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.StatisticTotal

class StatisticTotalResponse(val statisticTotal: StatisticTotal)
