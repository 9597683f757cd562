/*
 * Invoking it requests point balances from the model's use case, passing false.
 */
package jp.co.cymefen.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class RefreshUserBlock(private val model: UserDetailViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) = model.domoUseCase.getPointBalances(false)
}
