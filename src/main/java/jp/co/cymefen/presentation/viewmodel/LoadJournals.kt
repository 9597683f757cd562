/*
 * Returns fetchJournals' list for a null userId with limit 8; exceptions propagate.
 */
package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.Journal

internal suspend fun HomeViewModel.loadJournals(): List<Journal> =
    journalUseCase.fetchJournals(userId = null, limit = 8).journals
