/*
 * Uses officialUseCase.a for official users, otherwise userUseCase.P, passing user.id to either.
 */
package jp.co.cymefen.presentation.viewmodel

import jp.co.cymefen.domain.entity.User

// ユーザー取得
internal suspend fun UserDetailViewModel.fetchUser(): User = if (user.isOfficial)
    officialUseCase.a(user.id)
else
    userUseCase.P(user.id)
