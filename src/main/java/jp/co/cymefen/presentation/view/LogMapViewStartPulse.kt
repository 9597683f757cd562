/*
 * Turns on the pulsing animation of the location puck through the location component settings.
 */
package jp.co.cymefen.presentation.view

import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

internal object LogMapViewStartPulse : Function1<LocationComponentSettings, Unit> {
    override fun invoke(locationComponentSettings: LocationComponentSettings) {
        locationComponentSettings.pulsingEnabled = true
    }
}
