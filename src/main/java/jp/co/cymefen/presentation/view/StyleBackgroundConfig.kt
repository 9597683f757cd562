/*
 * Style-builder step that adds a background layer configured by BackgroundLayerSetup only when the
 * tile url contains the given host path; any other url leaves the style unchanged.
 */
package jp.co.cymefen.presentation.view

import com.mapbox.maps.extension.style.StyleExtensionImpl
import com.mapbox.maps.extension.style.layers.generated.backgroundLayer

internal class StyleBackgroundConfig(
    private val url: String,
    private val layout: MapboxLayout
) : (StyleExtensionImpl.Builder) -> Unit {
    override fun invoke(it: StyleExtensionImpl.Builder) {
        // Adds a faint background layer for tiles from this source
        if (url.contains("file.maptiles.example/cyberjapandata")) {
            it.addLayer(backgroundLayer("background-layer", BackgroundLayerSetup(layout)))
        }
    }
}
