/*
 * Loads the user's account through userUseCase for PlanEditActivity.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.domain.entity.Account

private suspend fun PlanEditActivity.fetchMyAccount(): Account = userUseCase.loadAccount()
