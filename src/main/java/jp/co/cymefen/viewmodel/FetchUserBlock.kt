/*
 * Invoking it refreshes the point account via the model's use case.
 */
package jp.co.cymefen.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class FetchUserBlock(private val model: UserDetailViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) = model.domoUseCase.refreshPointAccount()
}
