// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.extension.style.sources), which the registry
// does not serve: a style source, and adding sources to a style and finding them again.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.MapboxStyleManager

abstract class Source(val sourceId: String) {
    internal abstract val type: String

    /** The source's own style spec properties, as the style JSON shows them. */
    internal abstract val properties: Map<String, Any?>
}

fun MapboxStyleManager.addSource(source: Source) = addStyleSource(source)

fun MapboxStyleManager.getSource(sourceId: String): Source? = source(sourceId)
