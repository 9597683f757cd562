/*
 * Requests an activity recommendation, passing 8, and returns null instead of propagating any
 * thrown failure.
 */
package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.response.ActivityRecommendation

internal suspend fun HomeViewModel.loadActivityRecommendation(): ActivityRecommendation? =
    runCatching { activityUseCase.fetchRecommendedActivity(8) }.getOrNull()
