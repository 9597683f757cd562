package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * One answer that a survey question offers.
 */
data class SurveyAnswerOption(
    val id: Long = 0L,
    val value: String = "",
) : Serializable
