package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.response.MemosResponse

// メモ取得
internal suspend fun UserDetailViewModel.fetchMemos(): MemosResponse = memoUseCase.y(user.id, 0)
