/*
 * Function object returning the activity's ViewModelStore on each call, so view models are scoped
 * to that activity.
 */
package jp.co.cymefen.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class LogActivityViewModelsStore(
    private val thisViewModels: ComponentActivity
) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return thisViewModels.viewModelStore
    }
}
