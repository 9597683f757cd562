// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.plugin.logo), which the registry does not
// serve: the settings of the logo of a map view, which the stand-in does not draw.
package com.mapbox.maps.plugin.logo

import android.content.Context
import android.view.Gravity
import android.view.View
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.OrnamentSettings

class LogoPlugin internal constructor() : OrnamentSettings(Gravity.BOTTOM or Gravity.START)

val MapView.logo: LogoPlugin get() = plugin(LogoPlugin::class.java) { LogoPlugin() }

/** The view that shows the logo on the map; the stand-in adds none to the map view. */
class LogoView(context: Context) : View(context)
