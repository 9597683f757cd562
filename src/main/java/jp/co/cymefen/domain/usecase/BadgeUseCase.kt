/*
 * A thin domain layer over BadgeRepository: each suspend method passes its arguments to one
 * repository call and returns that call's result unchanged. Only loading the own profile's badges
 * has a side effect, which is storing the fetched list in PreferenceRepository.
 */
package jp.co.cymefen.domain.usecase

import android.location.Location
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.PreferenceRepository

class BadgeUseCase(
    private val badgeRepository: BadgeRepository,
    private val preferenceRepository: PreferenceRepository,
) {

    /**
     * @param userId ユーザーID
     */
    suspend fun getAppealBadges(userId: Long) = badgeRepository.getAppealBadges(userId)

    /**
     * チャレンジ中のバッジ
     * @param type 対象タイプ
     * @param limit 返却する件数
     */
    suspend fun getChallengeBadges(type: String? = null, limit: Int = 1000) =
        badgeRepository.getChallengeBadges(type, limit)

    /**
     * Unlike getChallengeBadges, this passes a fixed true as the repository's third argument,
     * which callers cannot change; limit still defaults to 1000.
     */
    suspend fun getBadges(type: String? = null, limit: Int = 1000) = badgeRepository.getBadges(type, limit, true)

    /**
     * also hands the fetched badges to the preference cache and still returns them; if the fetch
     * throws, the cache is left as it was.
     */
    suspend fun loadMyProfileBadges() = badgeRepository.getMyAppealBadges().also {
        preferenceRepository.setMyProfileBadgesCache(it)
    }

    /**
     * 付近のバッジ一覧
     * @param type バッジのタイプ
     * @param limit バッジの表示数
     * @param currentLocation 緯度経度
     */
    suspend fun fetchNearbyBadges(
        type: String?,
        limit: Int,
        currentLocation: Location?
    ) = badgeRepository.getNearbyBadges(type, limit, currentLocation)

    suspend fun getBadge(badgeId: Long) = badgeRepository.getBadge(badgeId)

    suspend fun getBadgeLandmarkStatuses(badgeId: Long) = badgeRepository.getBadgeLandmarkStatuses(badgeId)

    /** Starts challenging the badge. */
    suspend fun postBadgeChallenge(badgeId: Long) = badgeRepository.registerChallengeBadge(badgeId)

    /** Stops challenging the badge. */
    suspend fun deleteBadgeChallenge(badgeId: Long) = badgeRepository.unregisterChallengeBadge(badgeId)

    suspend fun fetchBadgeSummary() = badgeRepository.getMyBadgeSummary()
}
