/*
 * Suspends to fetch the statistics total from statisticUseCase for a UserDetailViewModel.
 */
package jp.co.cymefen.presentation.viewmodel

private suspend fun UserDetailViewModel.fetchStatisticTotalForSecondState() = statisticUseCase.getStatisticTotal()
