/*
 * Loads the account for plan updates; exceptions from loadAccount reach the caller.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.domain.entity.Account

private suspend fun PlanEditActivity.loadForUpdatePlanAccountDeferred(): Account = userUseCase.loadAccount()
