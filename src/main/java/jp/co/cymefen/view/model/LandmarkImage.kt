/*
 * Pairs a Mapbox image id string with a drawable resource id.
 */
package jp.co.cymefen.view.model

import androidx.annotation.DrawableRes

data class LandmarkImage(val mapboxImageId: String, @DrawableRes val drawableResId: Int)
