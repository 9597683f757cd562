/*
 * Invoking it refreshes the point account, the same call FetchUserBlock makes.
 */
package jp.co.cymefen.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class FetchUserRetryBlock(private val model: UserDetailViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) = model.domoUseCase.refreshPointAccount()
}
