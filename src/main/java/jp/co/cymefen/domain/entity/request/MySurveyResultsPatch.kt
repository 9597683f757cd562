/*
 * Patch body that pairs each question id with a boolean answer.
 */
package jp.co.cymefen.domain.entity.request

data class MySurveyResultsPatch(val surveyResults: List<Survey>) {

    data class Survey(val question: Question,
                      val answer: Boolean)

    data class Question(val id: Long)
}
