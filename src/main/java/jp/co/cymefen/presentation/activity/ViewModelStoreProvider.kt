/*
 * Returns the owner's viewModelStore, looked up again every time it is invoked.
 */
package jp.co.cymefen.presentation.activity

import androidx.activity.h_2
import androidx.lifecycle.a0_2

internal class ViewModelStoreProvider(
    private val owner: h_2
) : () -> a0_2 {
    override fun invoke(): a0_2 {
        return owner.viewModelStore
    }
}
