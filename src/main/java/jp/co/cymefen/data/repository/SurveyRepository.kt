/*
 * Fetches one survey question with a single suspend GET to survey_questions/{id}, where the path
 * id is the questionId given to getSurveyQuestion, and hands back only the surveyQuestion inside
 * the response.
 */
package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.SurveyQuestion
import jp.co.cymefen.domain.entity.response.SurveyQuestionResponse
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The questions of the user surveys; the answers go through UserRepository.
 */
class SurveyRepository(retrofit: Retrofit) {

    private val api = retrofit.create(ApiService::class.java)

    interface ApiService {
        @GET("survey_questions/{id}")
        suspend fun getSurveyQuestion(@Path("id") id: Long): SurveyQuestionResponse
    }

    suspend fun getSurveyQuestion(questionId: Long): SurveyQuestion = api.getSurveyQuestion(questionId).surveyQuestion
}
