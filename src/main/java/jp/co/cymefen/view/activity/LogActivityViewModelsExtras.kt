/*
 * Supplies CreationExtras for a LogActivity view model lookup, using a given producer when present
 * and the activity's defaults otherwise.
 */
package jp.co.cymefen.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class LogActivityViewModelsExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val thisViewModels: ComponentActivity
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        // The defaults are also used when a producer exists but returns null.
        return extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
    }
}
