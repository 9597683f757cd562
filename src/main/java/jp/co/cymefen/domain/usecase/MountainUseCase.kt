/*
 * Thin layer over MountainRepository: each suspend method forwards its arguments to one repository
 * call and returns that call's result. The class keeps no state of its own, so the repository
 * alone decides paging, sorting and error behaviour.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.MountainRepository

class MountainUseCase(
    private val mountainRepo: MountainRepository
) {
    /**
     * Pages by a numeric page index, unlike the activity and model-course lookups, which pass a
     * nullable next cursor together with a limit.
     */
    suspend fun fetchMapMountains(
        mapId: Long,
        page: Int
    ) = mountainRepo.getMapMountains(mapId, page = page)

    suspend fun fetchMountain(
        mountainId: Long
    ) = mountainRepo.getMountain(mountainId)

    suspend fun fetchMountainActivities(
        mountainId: Long,
        next: String?,
        limit: Int
    ) = mountainRepo.getMountainActivities(mountainId = mountainId, next = next, limit = limit)

    suspend fun fetchMountainArea(
        mountainId: Long
    ) = mountainRepo.getMountainArea(id = mountainId)

    suspend fun fetchMountainModelCourses(
        mountainId: Long,
        next: String?,
        limit: Int
    ) = mountainRepo.getMountainModelCourses(mountainId = mountainId, next = next, limit = limit)

    suspend fun fetchMountains(
        name: String?
    ) = mountainRepo.getMountains(name = name)

    /**
     * Arguments go by name, so taking name before keyword here need not match the repository's
     * parameter order.
     */
    suspend fun searchMountains(
        name: String?,
        keyword: String
    ) = mountainRepo.getMountainsSearch(keyword = keyword, name = name)

    suspend fun fetchPrefecturesMountains(
        prefectureId: Long,
        sort: String?
    ) = mountainRepo.getPrefecturesMountains(prefectureId, sort)

    suspend fun fetchTagsMountains(
        tagId: Long,
        sort: String?
    ) = mountainRepo.getTagsMountains(tagId, sort)

}
