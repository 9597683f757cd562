/*
 * Suspends to fetch point balances from domoUseCase, passing false as the argument.
 */
package jp.co.cymefen.presentation.viewmodel

private suspend fun UserDetailViewModel.fetchPointBalancesForSecondState() = domoUseCase.getPointBalances(false)
