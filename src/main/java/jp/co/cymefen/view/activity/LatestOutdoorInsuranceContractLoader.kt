/*
 * Fetches the user's latest outdoor insurance contract and turns any failure into null, so callers
 * see an error the same as no contract.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContract

suspend fun PlanDetailActivity.loadLatestOutdoorInsuranceContract(): OutdoorInsuranceContract? {
    return runCatching { insuranceUseCase.fetchLatestOutdoorInsuranceContract() }.getOrNull()
}
