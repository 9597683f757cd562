/*
 * Fetches the user's popular insurance product for plan updates, turning failures into null.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProduct

private suspend fun PlanEditActivity.loadForUpdatePlanUserPopularInsuranceProductDeferred(): UserPopularInsuranceProduct? {
    return kotlin.runCatching {
        // Unlike the create-plan loader, an empty product is returned as is.
        insuranceUseCase.fetchUserPopularInsuranceProduct()
    }.getOrNull()
}
