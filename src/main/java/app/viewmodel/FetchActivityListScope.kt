/*
 * Launches FetchActivityListCoroutine in the given scope and returns its Job; failures turn into
 * null inside it, so they do not reach the scope's handler.
 */
package app.viewmodel

import jp.co.cymefen.domain.entity.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FetchActivityListScope(private val scope: CoroutineScope, private val viewModel: MapDetailViewModel2, private val activity: Activity) {

    operator fun invoke() = scope.launch {
            FetchActivityListCoroutine(viewModel, activity).invoke()
        }
}
