/*
 * Carries a single survey question as the body of a response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.SurveyQuestion

class SurveyQuestionResponse(
    val surveyQuestion: SurveyQuestion
)
