/*
 * Invoking it makes the same point balances request as RefreshUserBlock, with false.
 */
package jp.co.cymefen.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class RefreshUserRetryBlock(private val model: UserDetailViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) = model.domoUseCase.getPointBalances(false)
}
