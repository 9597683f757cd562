/*
 * Launches LoadActivityPhotosCoroutine in the supplied scope and returns the Job, which callers
 * can cancel or join; the Job carries no result value.
 */
package app.viewmodel

import jp.co.cymefen.domain.entity.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadActivityPhotosScope(private val scope: CoroutineScope, private val viewModel: MapDetailViewModel2, private val activity: Activity) {

    operator fun invoke() = scope.launch {
            LoadActivityPhotosCoroutine(viewModel, activity).invoke()
        }
}
