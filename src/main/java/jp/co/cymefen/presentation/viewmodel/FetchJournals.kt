package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.response.JournalsResponse

// 日レコ取得
internal suspend fun UserDetailViewModel.fetchJournals(): JournalsResponse = journalUseCase.l(user.id, null)
