/*
 * Fetches the user's popular insurance product for a new plan, giving null when the fetch throws
 * or returns an empty product.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProduct
import util.isEmpty

private suspend fun PlanEditActivity.loadForCreatePlanUserPopularInsuranceProductDeferred(): UserPopularInsuranceProduct? {
    return kotlin.runCatching {
        // An empty product counts as no product
        insuranceUseCase.fetchUserPopularInsuranceProduct().takeIf { !it.isEmpty() }
    }.getOrNull()
}
