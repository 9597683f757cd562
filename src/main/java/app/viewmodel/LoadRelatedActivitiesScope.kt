/*
 * Launches LoadRelatedActivitiesCoroutine in the supplied scope and returns the Job; the inner
 * call turns use case errors into null, so they do not reach the scope's exception handler.
 */
package app.viewmodel

import jp.co.cymefen.domain.entity.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadRelatedActivitiesScope(private val scope: CoroutineScope, private val viewModel: MapDetailViewModel2, private val activity: Activity) {

    operator fun invoke() = scope.launch {
            LoadRelatedActivitiesCoroutine(viewModel, activity).invoke()
        }
}
