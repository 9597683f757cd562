/*
 * Holds three shared int type codes for plan course time rows.
 */
package jp.co.cymefen.view.adapter.recyclerview;

public final class PlanCourseTimeAdapterKt {

    /**
     * Values 101 to 103 are distinct, so each code identifies one type.
     */
    public static final int TYPE_SET_START_TIME = 101;
    public static final int TYPE_POINTS_BETWEEN = 102;
    public static final int TYPE_NO_COURSE_TIMES = 103;

}
