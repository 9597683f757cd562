/*
 * Runs LoadBannerCardCoroutine as a new coroutine in the given scope and returns the launched Job.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadBannerCardScope(
    private val scope: CoroutineScope,
    private val viewModel: MapDetailViewModel2,
) {
    operator fun invoke() = scope.launch {
        LoadBannerCardCoroutine(viewModel).invoke()
    }
}
