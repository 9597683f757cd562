/*
 * Holds one list of Image objects in an immutable data class with value equality.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Image

data class ModelCourseImagesResponse(
        val images: List<Image>,
) {
}
