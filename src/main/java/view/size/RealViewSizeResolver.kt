/*
 * Holds the view and padding flag that ViewSizeResolver's resolve measures.
 */
package view.size

import android.view.View

internal data class RealViewSizeResolver(
    override val view: View,
    override val subtractPadding: Boolean,
) : ViewSizeResolver
