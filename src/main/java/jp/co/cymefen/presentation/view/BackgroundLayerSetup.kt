/*
 * Adds a Mapbox background layer whose colour comes from a resource resolved through the layout's
 * context, at a fixed, very low opacity.
 */
package jp.co.cymefen.presentation.view

import N5.F_2

import androidx.core.content.a_2

import com.mapbox.maps.extension.style.layers.generated.BackgroundLayerDsl

internal class BackgroundLayerSetup(
    private val layout: MapboxLayout
) : (BackgroundLayerDsl) -> Unit {
    override fun invoke(it: BackgroundLayerDsl) {
        it.backgroundColor(a_2.getColor(layout.context, F_2.c))
        it.backgroundOpacity(0.03)
    }
}
