/*
 * Patch body that pairs each question id with a list of string answers.
 */
package jp.co.cymefen.domain.entity.request

data class MySurveyStringsResultsPatch(val surveyResults: List<Survey>) {

    data class Survey(val question: Question,
                      val answer: List<String>)

    data class Question(val id: Long)
}
