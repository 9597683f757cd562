/*
 * Returns the owning activity's ViewModelStore each time it is invoked, as a no-argument function
 * object.
 */
package jp.co.cymefen.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

internal class ViewModelStoreProvider(private val owner: ComponentActivity) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke() = owner.viewModelStore
}
