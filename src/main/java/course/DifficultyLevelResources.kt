package course

import app.res.Strings

/**
 * The difficulty label of a course constant: one label for each band of ten points, the last for
 * every constant above 40.
 */
object DifficultyLevelResources {
    fun getTextResId(courseConstant: Int): Int = when {
        courseConstant <= 10 -> Strings.course_constant_difficulty_1
        courseConstant <= 20 -> Strings.course_constant_difficulty_2
        courseConstant <= 30 -> Strings.course_constant_difficulty_3
        courseConstant <= 40 -> Strings.course_constant_difficulty_4
        else -> Strings.course_constant_difficulty_5
    }
}
