/*
 * Fetches the user's popular insurance product and returns null instead of throwing when the fetch
 * fails.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProduct

suspend fun PlanDetailActivity.loadUserPopularInsuranceProduct(): UserPopularInsuranceProduct? {
    return runCatching { insuranceUseCase.fetchUserPopularInsuranceProduct() }.getOrNull()
}
