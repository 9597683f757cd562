// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.plugin.locationcomponent), which the registry
// does not serve: the location component of a map view. It keeps its settings and the position
// and bearing that its location provider reports; the device's own location is not read, so
// only a provider that the program sets moves the puck. The puck is not drawn.
package com.mapbox.maps.plugin.locationcomponent

import android.animation.ValueAnimator
import android.content.Context
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings
import java.util.concurrent.CopyOnWriteArrayList

interface LocationConsumer {
    fun onLocationUpdated(vararg location: Point, options: (ValueAnimator.() -> Unit)? = null)

    fun onBearingUpdated(vararg bearing: Double, options: (ValueAnimator.() -> Unit)? = null)
}

interface LocationProvider {
    fun registerLocationConsumer(locationConsumer: LocationConsumer)

    fun unRegisterLocationConsumer(locationConsumer: LocationConsumer)
}

fun interface OnIndicatorBearingChangedListener {
    fun onIndicatorBearingChanged(bearing: Double)
}

fun interface LocationCompassCalibrationListener {
    fun onCompassCalibrationNeeded()
}

/**
 * The provider that reads the device's location and compass. The stand-in reads no sensor, so
 * its consumers are told no position and no calibration is ever asked for.
 */
class DefaultLocationProvider(context: Context) : LocationProvider {
    private val consumers = CopyOnWriteArrayList<LocationConsumer>()
    private val calibrationListeners = CopyOnWriteArrayList<LocationCompassCalibrationListener>()

    override fun registerLocationConsumer(locationConsumer: LocationConsumer) {
        consumers.addIfAbsent(locationConsumer)
    }

    override fun unRegisterLocationConsumer(locationConsumer: LocationConsumer) {
        consumers.remove(locationConsumer)
    }

    fun addOnCompassCalibrationListener(listener: LocationCompassCalibrationListener) {
        calibrationListeners.addIfAbsent(listener)
    }

    fun removeCompassCalibrationListener(listener: LocationCompassCalibrationListener) {
        calibrationListeners.remove(listener)
    }
}

class LocationComponentPlugin internal constructor() {
    private var settings = LocationComponentSettings.Builder().build()
    private var provider: LocationProvider? = null
    private val bearingListeners = CopyOnWriteArrayList<OnIndicatorBearingChangedListener>()

    internal var lastLocation: Point? = null
    internal var lastBearing: Double? = null

    private val consumer = object : LocationConsumer {
        override fun onLocationUpdated(vararg location: Point, options: (ValueAnimator.() -> Unit)?) {
            lastLocation = location.lastOrNull() ?: lastLocation
        }

        override fun onBearingUpdated(vararg bearing: Double, options: (ValueAnimator.() -> Unit)?) {
            lastBearing = bearing.lastOrNull() ?: lastBearing
            lastBearing?.let { value -> bearingListeners.forEach { it.onIndicatorBearingChanged(value) } }
        }
    }

    var enabled: Boolean
        get() = settings.enabled
        set(value) = updateSettings { enabled = value }

    var locationPuck: LocationPuck
        get() = settings.locationPuck
        set(value) = updateSettings { locationPuck = value }

    fun updateSettings(block: LocationComponentSettings.Builder.() -> Unit) {
        settings = settings.toBuilder().apply(block).build()
    }

    fun getLocationProvider(): LocationProvider? = provider

    fun addOnIndicatorBearingChangedListener(listener: OnIndicatorBearingChangedListener) {
        bearingListeners.addIfAbsent(listener)
    }

    fun removeOnIndicatorBearingChangedListener(listener: OnIndicatorBearingChangedListener) {
        bearingListeners.remove(listener)
    }

    fun setLocationProvider(locationProvider: LocationProvider) {
        provider?.unRegisterLocationConsumer(consumer)
        provider = locationProvider
        locationProvider.registerLocationConsumer(consumer)
    }
}

val MapView.location: LocationComponentPlugin get() = plugin(LocationComponentPlugin::class.java) { LocationComponentPlugin() }
