/*
 * Suspends to fetch the point account from domoUseCase for a UserDetailViewModel.
 */
package jp.co.cymefen.presentation.viewmodel

private suspend fun UserDetailViewModel.fetchPointAccount() = domoUseCase.getPointAccount()
