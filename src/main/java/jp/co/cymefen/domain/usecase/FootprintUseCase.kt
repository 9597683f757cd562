package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.FootprintRepository

/**
 * Use case for the user's own footprints.
 */
class FootprintUseCase(
    private val footprintRepository: FootprintRepository
) {

    suspend fun getFootprints(): Any? {
        return footprintRepository.getMyFootprints()
    }
}
