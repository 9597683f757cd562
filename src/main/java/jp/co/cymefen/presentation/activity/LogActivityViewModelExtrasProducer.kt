/*
 * Supplies view model creation extras. It uses the wrapped producer's result when the producer
 * exists and returns non-null, and otherwise the activity's defaults.
 */
package jp.co.cymefen.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class LogActivityViewModelExtrasProducer(
  private val extrasProducer: Function0<CreationExtras?>?,
  private val activity: ComponentActivity
) : Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    return extrasProducer?.let {
      it.invoke()
    } ?: activity.defaultViewModelCreationExtras
  }
}
