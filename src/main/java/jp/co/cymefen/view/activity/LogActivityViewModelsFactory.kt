/*
 * Function object that returns the activity's default ViewModelProvider.Factory on each call, for
 * use where a factory producer is expected.
 */
package jp.co.cymefen.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class LogActivityViewModelsFactory(
    private val thisViewModels: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return thisViewModels.defaultViewModelProviderFactory
    }
}
