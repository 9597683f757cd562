package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.response.PromotionsResponse

// プロモーション取得
internal suspend fun UserDetailViewModel.fetchOfficialPromotions(): PromotionsResponse = officialUseCase.d(user.id, 0)
