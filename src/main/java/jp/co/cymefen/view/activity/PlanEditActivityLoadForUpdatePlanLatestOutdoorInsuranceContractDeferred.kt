/*
 * Fetches the latest outdoor insurance contract for plan updates.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContract

private suspend fun PlanEditActivity.loadForUpdatePlanLatestOutdoorInsuranceContractDeferred(): OutdoorInsuranceContract? {
    return kotlin.runCatching {
        // A thrown exception yields null, the same result as having no contract.
        insuranceUseCase.fetchLatestOutdoorInsuranceContract()
    }.getOrNull()
}
