// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.plugin), which the registry does not serve:
// how the location component shows the user's position; the stand-in keeps it and draws none.
package com.mapbox.maps.plugin

import com.mapbox.maps.ImageHolder

sealed class LocationPuck

data class LocationPuck2D(
    val topImage: ImageHolder? = null,
    val bearingImage: ImageHolder? = null,
    val shadowImage: ImageHolder? = null,
) : LocationPuck()

data class LocationPuck3D(
    val modelUri: String,
    val modelScale: List<Float>,
    val modelRotation: List<Float>,
) : LocationPuck()

enum class PuckBearing { HEADING, COURSE }
