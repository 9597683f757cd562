/*
 * Fetches a recommended course, passing 8; on success recommendedStrategy is set from its
 * strategy, and on failure it is left unchanged and null returns.
 */
package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.response.ModelCourseRecommended

internal suspend fun HomeViewModel.loadRecommendedCourse(): ModelCourseRecommended? =
    runCatching {
        mapUseCase.fetchRecommendedCourse(8).also {
            recommendedStrategy = it.strategy.firebaseParam
        }
    }.getOrNull()
