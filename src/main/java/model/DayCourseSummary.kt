package model

/** A day's course totals in metres, as the plan's day summary row shows them. */
data class DayCourseSummary(val distance: Double, val upDistance: Double, val downDistance: Double)
