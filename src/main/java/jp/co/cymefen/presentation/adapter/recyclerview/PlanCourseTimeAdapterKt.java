/*
 * Holds three distinct public int constants, consecutive from 101, and has no instance state.
 */
package jp.co.cymefen.presentation.adapter.recyclerview;

public final class PlanCourseTimeAdapterKt {
    public static final int TYPE_SET_START_TIME = 101;
    public static final int TYPE_POINTS_BETWEEN = 102;
    public static final int TYPE_NO_COURSE_TIMES = 103;
}
