package mapextension

import android.content.Context
import app.db2.DbMap
import app.map.setCameraBounds
import app.map.updateMapInteractions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import map.addMapOfflineAreaOutline
import map.removeOfflineAreaLayers

/**
 * The shown map's own layers: the outline of its downloaded area. The outline is removed first, so
 * a second call on the same style (the preview's re-layering) does not add its ids twice.
 */
fun Style.addMapStyleLayers(context: Context, map: DbMap) {
    removeOfflineAreaLayers()
    addMapOfflineAreaOutline(context, map)
}

/** The camera's zoom range, and rotation only on a vector map (a raster map stays north up). */
fun MapboxMap.applyMapSettings(isVectorMap: Boolean) {
    setCameraBounds()
    updateMapInteractions(rotate = isVectorMap)
}
