/*
 * Supplies the activity's ViewModelStore on each call, so view models are scoped to that activity.
 */
package jp.co.cymefen.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class LogActivityViewModelStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore>
    {
  override fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }
}
