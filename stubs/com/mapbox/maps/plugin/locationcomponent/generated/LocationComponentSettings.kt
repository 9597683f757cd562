// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.plugin.locationcomponent), which the registry
// does not serve: the settings of the location component, changed through a builder.
package com.mapbox.maps.plugin.locationcomponent.generated

import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.PuckBearing

class LocationComponentSettings private constructor(builder: Builder) {
    val enabled = builder.enabled
    val pulsingEnabled = builder.pulsingEnabled
    val locationPuck = builder.locationPuck
    val puckBearingEnabled = builder.puckBearingEnabled
    val puckBearing = builder.puckBearing

    fun toBuilder() = Builder().also {
        it.enabled = enabled
        it.pulsingEnabled = pulsingEnabled
        it.locationPuck = locationPuck
        it.puckBearingEnabled = puckBearingEnabled
        it.puckBearing = puckBearing
    }

    class Builder {
        var enabled = false
        var pulsingEnabled = false
        var locationPuck: LocationPuck = LocationPuck2D()
        var puckBearingEnabled = false
        var puckBearing = PuckBearing.HEADING

        fun build() = LocationComponentSettings(this)
    }
}
