package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.Account

// アカウント取得
internal suspend fun UserDetailViewModel.fetchAccount(): Account = userUseCase.v()
