/*
 * Forwards official-account reads to OfficialRepository. It picks the plain listing or the search
 * endpoint by keyword, and reduces suggestion results to a list of names. Each call goes straight
 * to the repository.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.OfficialRepository
import jp.co.cymefen.domain.entity.response.SuggestResponse

class OfficialUseCase(
    private val officialRepo: OfficialRepository
) {
    suspend fun getOfficialUser(
        officialId: Long
    ) = officialRepo.getOfficial(officialId = officialId)

    suspend fun fetchOfficialActivities(
        officialId: Long,
        cursor: String?,
        limit: Int = 15
    ) = officialRepo.getOfficialActivities(officialId = officialId, cursor = cursor, limit = limit)

    /**
     * Promotions page by an integer cursor, while activities and likes take a nullable string
     * cursor; both default the limit to 15.
     */
    suspend fun fetchOfficialPromotions(
        officialId: Long,
        cursor: Int,
        limit: Int = 15
    ) = officialRepo.getOfficialPromotions(officialId = officialId, cursor = cursor, limit = limit)

    /**
     * A null or empty keyword falls back to the unfiltered listing at the same cursor, so an empty
     * query never reaches the search endpoint.
     */
    suspend fun searchOfficials(
        cursor: Int,
        keyword: String?
    ) = if (keyword.isNullOrEmpty()) {
        officialRepo.getOfficials(cursor = cursor)
    } else {
        officialRepo.getOfficialsSearch(cursor = cursor, keyword = keyword)
    }

    suspend fun suggestOfficials(keyword: String): SuggestResponse {
        // Keeps each official's name in response order; no officials gives a SuggestResponse with
        // an empty list.
        return officialRepo.getOfficialsSuggest(keyword).let {
            val officialNames = arrayListOf<String>()

            for (official in it.officials) {
                officialNames.add(official.name)
            }

            SuggestResponse(officialNames)
        }
    }

    suspend fun getReports(officialId: Long, page: Int, limit: Int) = officialRepo.getOfficialReports(officialId, page, limit)

    suspend fun getLikes(officialId: Long, cursor: String?, limit: Int) = officialRepo.getOfficialLikes(officialId, cursor, limit)
}
