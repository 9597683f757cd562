// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.plugin), which the registry does not serve:
// what the map's ornaments (compass, logo, attribution, scale bar) keep: shown or not, where
// (a Gravity) and their margins in pixels. The stand-in draws no ornament.
package com.mapbox.maps.plugin

abstract class OrnamentSettings internal constructor(var position: Int) {
    var enabled = true
    var marginLeft = 0f
    var marginTop = 0f
    var marginRight = 0f
    var marginBottom = 0f
}
