/*
 * Invoking it fetches the statistic total from the model's statistic use case.
 */
package jp.co.cymefen.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class ReloadBlock(private val model: UserDetailViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) = model.statisticUseCase.getMyStatisticTotal()
}
