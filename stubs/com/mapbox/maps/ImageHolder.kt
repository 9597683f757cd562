// Stand-in for the Mapbox Maps SDK (com.mapbox.maps), which the registry does not serve:
// an image for the map, given as a drawable resource.
package com.mapbox.maps

import androidx.annotation.DrawableRes

class ImageHolder private constructor(@DrawableRes val drawableId: Int) {
    companion object {
        @JvmStatic
        fun from(@DrawableRes drawableId: Int) = ImageHolder(drawableId)
    }
}
