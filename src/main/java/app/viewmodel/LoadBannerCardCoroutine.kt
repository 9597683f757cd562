/*
 * Loads content cards under the "activity_banner" key from the view model's repository and keeps
 * the first, or null when none exist or loading fails.
 */
package app.viewmodel

class LoadBannerCardCoroutine(
    private val viewModel: MapDetailViewModel2,
) {
    suspend operator fun invoke() = runCatching {
        viewModel.brazeRepository.loadContentCards("activity_banner").firstOrNull()
    }.getOrNull()
}
