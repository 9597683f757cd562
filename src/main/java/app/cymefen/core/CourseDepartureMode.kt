/*
 * Lists four ways a course can depart. Each one maps to a fixed integer index and a label
 * resource. fromInt reverses getIndex, so stored indices round-trip only while the two when tables
 * match.
 */
package app.cymefen.core

import app.res.ResourceIds

enum class CourseDepartureMode {
    ROUTE,
    OTHER_TRACK,
    MODEL_COURSE,
    PLAN;

    fun getIndex(): Int {
        return when (this) {
            ROUTE -> 0
            OTHER_TRACK -> 1
            MODEL_COURSE -> 2
            PLAN -> 3
        }
    }

    fun getLabelRes(): Int {
        return when (this) {
            ROUTE -> ResourceIds.routeLabel
            OTHER_TRACK -> ResourceIds.otherTrackLabel
            MODEL_COURSE -> ResourceIds.modelCourseLabel
            PLAN -> ResourceIds.planLabel
        }
    }

    companion object {
        /**
         * Any value outside 0..3 throws IllegalStateException instead of falling back to a
         * default.
         */
        fun fromInt(value: Int): CourseDepartureMode {
            return when (value) {
                0 -> ROUTE
                1 -> OTHER_TRACK
                2 -> MODEL_COURSE
                3 -> PLAN
                else -> throw IllegalStateException("Can't convert $value to CourseDepartureMode")
            }
        }
    }
}
