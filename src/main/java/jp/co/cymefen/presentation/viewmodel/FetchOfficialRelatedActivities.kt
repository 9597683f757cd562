package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.response.ActivitiesResponse

// 関連アクティビティ取得
internal suspend fun UserDetailViewModel.fetchOfficialRelatedActivities(): ActivitiesResponse = officialUseCase.b(user.id, null)
