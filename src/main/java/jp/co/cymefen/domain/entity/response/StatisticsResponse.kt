/*
 * Response carrying the list of statistics.
 */
package jp.co.cymefen.domain.entity.response

import java.util.ArrayList

import jp.co.cymefen.domain.entity.Statistic

class StatisticsResponse(val statistics: ArrayList<Statistic>)
