/*
 * Returns the producer's extras when a producer is supplied, otherwise the activity's default view
 * model creation extras.
 */
package jp.co.cymefen.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

internal class ViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: ComponentActivity
) :
    Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke() = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
}
