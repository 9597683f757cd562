package jp.co.cymefen.domain.entity

import java.io.Serializable
import res.R

/**
 * The user's figures for one month or one year (date is its first day, "yyyy-MM-dd"), each also
 * summed up to that date.
 */
data class Statistic(
    val date: String = "",
    val activityDayCount: Float = 0f,
    val cumulativeActivityDayCount: Float = 0f,
    val calorie: Float = 0f,
    val cumulativeCalorie: Float = 0f,
    val distance: Float = 0f,
    val cumulativeDistance: Float = 0f,
    val elevation: Float = 0f,
    val cumulativeElevation: Float = 0f,
    val up: Float = 0f,
    val cumulativeUp: Float = 0f,
) : Serializable {
    enum class Type { ACTIVITY_DAY_COUNT, CALORIE, DISTANCE, ELEVATION, UP }

    companion object {
        /** The colour that the charts draw a figure in (elevation and ascent alike). */
        fun getColorResId(type: Type): Int = when (type) {
            Type.ACTIVITY_DAY_COUNT -> R.color.round_green
            Type.CALORIE -> R.color.red
            Type.DISTANCE -> R.color.blue
            Type.ELEVATION, Type.UP -> R.color.orange
        }
    }

    fun getValue(type: Type): Float = when (type) {
        Type.ACTIVITY_DAY_COUNT -> activityDayCount
        Type.CALORIE -> calorie
        Type.DISTANCE -> distance
        Type.ELEVATION -> elevation
        Type.UP -> up
    }

    fun getCumulativeValue(type: Type): Float = when (type) {
        Type.ACTIVITY_DAY_COUNT -> cumulativeActivityDayCount
        Type.CALORIE -> cumulativeCalorie
        Type.DISTANCE -> cumulativeDistance
        Type.ELEVATION -> cumulativeElevation
        Type.UP -> cumulativeUp
    }
}
