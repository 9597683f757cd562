/*
 * Builds GridParamsProvider instances from a held Context with caller-chosen dp paddings.
 */
package jp.co.cymefen.presentation.model

import android.content.Context

class GridParamsProviderFactory(private val context: Context) {
    fun create(horizontalPaddingDp: Int = 16, verticalPaddingDp: Int = 24): GridParamsProvider {
        return GridParamsProvider(context, horizontalPaddingDp, verticalPaddingDp)
    }
}
