/*
 * Patch body that pairs each question id with one string answer.
 */
package jp.co.cymefen.domain.entity.request

data class MySurveyStringResultsPatch(val surveyResults: List<Survey>) {

    data class Survey(val question: Question,
                      val answer: String)

    data class Question(val id: Long)
}
