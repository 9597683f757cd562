/*
 * Picks the have-list endpoint: the signed-in user's own list when the ID matches the stored user
 * ID, otherwise that user's list.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.HaveRepository
import jp.co.cymefen.data.repository.PreferenceRepository

class HaveListUseCase(
    private val haveRepository: HaveRepository,
    private val preferenceRepository: PreferenceRepository
) {
    suspend fun fetchHaves(userId: Long, page: Int) =
        if (preferenceRepository.userId == userId) {
            haveRepository.getMyHaves(page)
        } else {
            haveRepository.getUserHaves(userId, page)
        }
}
