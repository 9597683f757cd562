package jp.co.cymefen.view.activity

import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContract

// A failed lookup yields null instead of failing plan creation
private suspend fun PlanEditActivity.fetchLatestOutdoorInsuranceContractOrNull(): OutdoorInsuranceContract? {
    // Any exception, including network errors, becomes null.
    return runCatching { insuranceUseCase.fetchLatestOutdoorInsuranceContract() }.getOrNull()
}
