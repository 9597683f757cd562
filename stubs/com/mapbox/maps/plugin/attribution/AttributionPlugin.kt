// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.plugin.attribution), which the registry does not
// serve: the settings of the attribution of a map view, which the stand-in does not draw.
package com.mapbox.maps.plugin.attribution

import android.view.Gravity
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.OrnamentSettings

class AttributionPlugin internal constructor() : OrnamentSettings(Gravity.BOTTOM or Gravity.START)

val MapView.attribution: AttributionPlugin get() = plugin(AttributionPlugin::class.java) { AttributionPlugin() }
