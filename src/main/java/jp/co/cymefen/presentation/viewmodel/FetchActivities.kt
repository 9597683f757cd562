package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.response.ActivitiesResponse

// アクティビティ取得
internal suspend fun UserDetailViewModel.fetchActivities(): ActivitiesResponse = activityUseCase.R(user.id, null)
