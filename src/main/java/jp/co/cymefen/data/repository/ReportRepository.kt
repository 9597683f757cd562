/*
 * Wraps the report-category list and report-post endpoints, turning their RxJava results into
 * suspend functions that return a plain list or finish on completion.
 */
package jp.co.cymefen.data.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import jp.co.cymefen.domain.entity.ReportCategory
import jp.co.cymefen.domain.entity.request.ReportPost
import jp.co.cymefen.domain.entity.response.ReportCategoriesResponse
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.awaitSingle
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Reports of content that breaks the rules. It is given only the RxJava client, so each call is
 * awaited.
 */
class ReportRepository(retrofitRx: Retrofit) {

    /**
     * The given Retrofit needs an RxJava 3 call adapter, since the interface returns Observable
     * and Completable.
     */
    private val api = retrofitRx.create(ApiService::class.java)

    interface ApiService {
        @GET("report_categories")
        fun getReportCategories(): Observable<ReportCategoriesResponse>

        @POST("reports")
        fun postReport(@Body body: ReportPost): Completable
    }

    /**
     * awaitSingle fails if the Observable completes without emitting a response.
     */
    suspend fun getReportCategories(): List<ReportCategory> = api.getReportCategories().awaitSingle().reportCategories

    /**
     * Only the category's id is sent; an error from the Completable is rethrown here.
     */
    suspend fun postReport(targetType: String, targetId: Long, comment: String, category: ReportCategory) =
        api.postReport(ReportPost.create(targetType, targetId, comment, category.id)).await()
}
