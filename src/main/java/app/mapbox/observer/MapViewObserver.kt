/*
 * Callback that hands map observers the current map view together with its Mapbox lifecycle
 * observer.
 */
package app.mapbox.observer

import android.view.View
import com.mapbox.maps.MapboxLifecycleObserver
import app.mapbox.plugin.BaseMapObserver

interface MapViewObserver : BaseMapObserver {
    fun onMapViewChanged(
        mapView: View,
        lifecycleObserver: MapboxLifecycleObserver
    )
}
