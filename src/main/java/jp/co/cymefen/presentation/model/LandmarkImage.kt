/*
 * Pairs a Mapbox image id string with an Android drawable resource.
 */
package jp.co.cymefen.presentation.model

import androidx.annotation.DrawableRes

data class LandmarkImage(val mapboxImageId: String, @DrawableRes val drawableResId: Int)
