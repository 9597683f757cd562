package map

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.gestures.gestures

/** Locks the map in place: no gesture pans, zooms, turns or tilts it; the code can still move the camera. */
fun MapboxMap.lockMapInteractions() {
    gestures.scrollEnabled = false
    gestures.pinchToZoomEnabled = false
    gestures.rotateEnabled = false
    gestures.pitchEnabled = false
}
