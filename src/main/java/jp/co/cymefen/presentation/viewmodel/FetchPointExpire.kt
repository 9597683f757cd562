/*
 * Suspends to fetch point balances from domoUseCase via getPointBalances(false).
 */
package jp.co.cymefen.presentation.viewmodel

private suspend fun UserDetailViewModel.fetchPointExpire() = domoUseCase.getPointBalances(false)
