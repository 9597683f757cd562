// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.plugin.scalebar), which the registry does not
// serve: the settings of the scale bar of a map view, which the stand-in does not draw.
package com.mapbox.maps.plugin.scalebar

import android.view.Gravity
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.OrnamentSettings

class ScaleBarPlugin internal constructor() : OrnamentSettings(Gravity.TOP or Gravity.START) {
    /** Metres and kilometres when true, else feet and miles. */
    var isMetricUnits = true
}

val MapView.scalebar: ScaleBarPlugin get() = plugin(ScaleBarPlugin::class.java) { ScaleBarPlugin() }
