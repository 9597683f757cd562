package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * A survey question and the answers it offers; optionType tells whether one or several may be
 * chosen.
 */
data class SurveyQuestion(
    val id: Long = 0L,
    val questionTitle: String = "",
    val questionText: String = "",
    val optionType: OptionType = OptionType.NONE,
    val surveyAnswerOptions: List<SurveyAnswerOption> = emptyList(),
) : Serializable {
    enum class OptionType { SINGLE_ANSWER, MULTIPLE_ANSWERS, NONE }
}
