package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * [山行] アクティビティ全体のセクション
 */
data class ActivityWholeSection(
    val distance: Double = 0.0,
    val cumulativeUp: Int = 0,
    val cumulativeDown: Int = 0,
    val activeTime: Int = 0,
    val restTime: Int = 0,
    val totalTime: Int = 0,
    val totalDays: Int = 0
) : Serializable
