package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * One answer that a survey question offers: the text shown and the value sent back.
 */
data class SurveyAnswerOption(
    val id: Long = 0L,
    val answerText: String = "",
    val value: String = "",
) : Serializable
