/*
 * Data class wrapping the list of store brands in one response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.StoreBrand

data class StoreBrandResponse(
    val brands: List<StoreBrand>
)
