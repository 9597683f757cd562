/*
 * Passes incident info requests straight to the incident repository.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.IncidentRepository

class IncidentUseCase(
    private val incidentRepository: IncidentRepository
) {
    suspend fun getInfo() = incidentRepository.getInfo()
}
