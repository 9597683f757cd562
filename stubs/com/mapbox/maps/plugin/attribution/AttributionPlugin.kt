// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.plugin.attribution), which the registry does not
// serve: the settings of the attribution of a map view, which the stand-in does not draw.
package com.mapbox.maps.plugin.attribution

import android.content.Context
import android.view.Gravity
import android.view.View
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.OrnamentSettings

class AttributionPlugin internal constructor() : OrnamentSettings(Gravity.BOTTOM or Gravity.START)

val MapView.attribution: AttributionPlugin get() = plugin(AttributionPlugin::class.java) { AttributionPlugin() }

/** The view that shows the attribution on the map; the stand-in adds none to the map view. */
class AttributionView(context: Context) : View(context)
