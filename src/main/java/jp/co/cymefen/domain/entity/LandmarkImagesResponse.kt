/*
 * Wraps the list of images returned for a landmark.
 */
package jp.co.cymefen.domain.entity

data class LandmarkImagesResponse(val images: List<Image>)
