/*
 * Exposes the current user's footprints from FootprintRepository as one suspend call with no extra
 * processing.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.FootprintRepository
import jp.co.cymefen.domain.entity.response.FootprintsResponse

class FootprintUseCase(
    private val footprintRepository: FootprintRepository
) {

    suspend fun getFootprints(): FootprintsResponse {
        return footprintRepository.getMyFootprints()
    }
}
