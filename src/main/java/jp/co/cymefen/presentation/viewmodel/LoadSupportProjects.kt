/*
 * Fetches support projects with arguments 0 and 4 and returns their list unchanged.
 */
package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.SupportProject

private suspend fun HomeViewModel.loadSupportProjects(): List<SupportProject> {
    val response = domoUseCase.getSupportProjects(0, 4)
    return response.supportProjects
}
