/*
 * Returns the given producer's extras when a producer exists, else the owner's default creation
 * extras, read anew on each call.
 */
package jp.co.cymefen.presentation.activity

import androidx.activity.h_2

import w0.a_2

internal class ViewModelExtrasProvider(
    private val extrasProducer: (() -> a_2)?,
    private val owner: h_2
) : () -> a_2 {
    override fun invoke(): a_2 {
        return extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
    }
}
