/*
 * Chooses which insurance and rescue-support settings screen to open, based on the user's latest
 * outdoor insurance contract, and starts it through insuranceSettingsLauncher.
 */
package jp.co.cymefen.view.activity

import android.content.Intent

internal suspend fun PlanEditActivity.launchInsuranceSettingsIfNeeded() {
    // Unlike the runCatching lookup used for plan creation, a failure here is not caught and
    // propagates to the calling coroutine.
    val outdoorInsuranceContract = insuranceUseCase.fetchLatestOutdoorInsuranceContract()
    // Users without an active contract get the generic settings screen
    val intent = if (outdoorInsuranceContract == null || outdoorInsuranceContract.isNotContracted()) {
        // A null contract and a not-contracted one both land here, with the banner turned off.
        InsuranceAndRescueSupportSettingsActivity.createIntent(this, disableBanner = true)
    } else {
        CymefenInsuranceAndRescueSupportSettingsActivity.createIntent(this, true)
    }
    insuranceSettingsLauncher.launch(intent)
}
