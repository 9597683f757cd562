package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * The user's totals over all activities.
 */
data class StatisticTotal(
    val summitCount: Int = 0,
    val prefectureCount: Int = 0,
    val cumulativeUp: Int = 0,
    val cumulativeActivityDayCount: Int = 0,
) : Serializable
