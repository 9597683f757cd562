// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.plugin.compass), which the registry does not
// serve: the settings of the compass of a map view, which the stand-in does not draw.
package com.mapbox.maps.plugin.compass

import android.view.Gravity
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.OrnamentSettings

class CompassPlugin internal constructor() : OrnamentSettings(Gravity.TOP or Gravity.END)

val MapView.compass: CompassPlugin get() = plugin(CompassPlugin::class.java) { CompassPlugin() }
