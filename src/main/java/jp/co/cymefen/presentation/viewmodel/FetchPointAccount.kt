package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.PointAccount

// ポイントアカウント取得
internal suspend fun UserDetailViewModel.fetchPointAccount(): PointAccount = domoUseCase.g()
