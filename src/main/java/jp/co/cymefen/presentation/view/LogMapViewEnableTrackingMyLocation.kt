/*
 * Turns on the location puck's bearing and makes it follow the device heading rather than the
 * course.
 */
package jp.co.cymefen.presentation.view

import com.mapbox.maps.plugin.PuckBearingSource
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings2

internal object LogMapViewEnableTrackingMyLocation :
    Function1<LocationComponentSettings2, Unit> {
    override fun invoke(locationComponentSettings2: LocationComponentSettings2) {
        locationComponentSettings2.puckBearingEnabled = true
        // HEADING takes the bearing from the device's compass heading.
        locationComponentSettings2.puckBearingSource = PuckBearingSource.HEADING
    }
}
