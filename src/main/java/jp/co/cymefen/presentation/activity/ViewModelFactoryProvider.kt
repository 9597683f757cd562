/*
 * Returns the owner's default view-model provider factory, read on each call rather than once when
 * the provider is built.
 */
package jp.co.cymefen.presentation.activity

import androidx.activity.h_2
import androidx.lifecycle.X_2

internal class ViewModelFactoryProvider(
    private val owner: h_2
) : () -> X_2.b_2 {
    override fun invoke(): X_2.b_2 {
        return owner.defaultViewModelProviderFactory
    }
}
