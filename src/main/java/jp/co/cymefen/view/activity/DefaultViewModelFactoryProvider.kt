/*
 * Supplies the owning activity's default ViewModelProvider.Factory each time it is invoked, as a
 * no-argument function object.
 */
package jp.co.cymefen.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

internal class DefaultViewModelFactoryProvider(private val owner: ComponentActivity) :
    Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke() = owner.defaultViewModelProviderFactory
}
