/*
 * Holds a Context so callers can create GridParamsProvider instances with their own dp margins.
 */
package jp.co.cymefen.view.model

import android.content.Context

class GridParamsProviderFactory constructor(private val context: Context) {
    fun create(marginH: Int = 16, marginV: Int = 24) = GridParamsProvider(context, marginH, marginV)
}
