/*
 * Offers the user's statistics in two ways. Repository calls fetch activity statistics, totals,
 * prefecture climbs and summits. The fetch methods instead parse fixed JSON files from the app's
 * assets into response objects. All asset parsing shares one Gson instance and one reader helper.
 */
package jp.co.cymefen.domain.usecase

import android.app.Application
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import jp.co.cymefen.data.repository.StatisticRepository
import jp.co.cymefen.domain.entity.response.ActivityStatisticsResponse
import jp.co.cymefen.domain.entity.response.PrefectureClimbsResponse
import jp.co.cymefen.domain.entity.response.SummitClimbsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatisticUseCase(
    private val app: Application,
    private val statisticRepository: StatisticRepository,
) {
    /**
     * One shared Gson maps snake_case keys to camelCase fields and parses leniently for all three
     * asset reads.
     */
    private val gson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .setStrictness(Strictness.LENIENT)
        .create()

    /**
     * Reads the whole asset into memory as one string. AssetManager.open throws if the file is
     * absent.
     */
    private fun readAsset(fileName: String): String =
        app.assets.open(fileName).bufferedReader().use { it.readText() }

    suspend fun getMyActivityStatistics() = statisticRepository.getMyActivityStatistics()
    suspend fun getMyStatisticTotal() = statisticRepository.getMyStatisticTotal()

    /**
     * The IO dispatcher keeps the asset read and parse off the calling thread.
     */
    suspend fun fetchActivityStatistics(): ActivityStatisticsResponse = withContext(Dispatchers.IO) {
        gson.fromJson(readAsset("dummy_activity_statistics.json"), ActivityStatisticsResponse::class.java)
    }

    suspend fun getMyPrefectureClimbs() = statisticRepository.getMyPrefectureClimbs()

    suspend fun fetchPrefectureClimbs(): PrefectureClimbsResponse = withContext(Dispatchers.IO) {
        gson.fromJson(readAsset("dummy_prefecture_climbs.json"), PrefectureClimbsResponse::class.java)
    }

    /**
     * The nullable sort order and prefecture id are passed to the repository unchanged.
     */
    suspend fun getMySummits(page: Int, orderBy: String?, prefId: Int?) =
        statisticRepository.getMySummits(page, orderBy, prefId)

    suspend fun fetchSummits(): SummitClimbsResponse = withContext(Dispatchers.IO) {
        gson.fromJson(readAsset("dummy_summits.json"), SummitClimbsResponse::class.java)
    }

    suspend fun getUserSummits(page: Int, userId: Long) =
        statisticRepository.getUserSummits(page, userId)
}
