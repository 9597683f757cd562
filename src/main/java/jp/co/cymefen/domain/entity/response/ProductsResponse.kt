/*
 * Wraps the product list, which Gson reads from the google_play_products key.
 */
package jp.co.cymefen.domain.entity.response

import com.google.gson.annotations.SerializedName
import jp.co.cymefen.domain.entity.Product

class ProductsResponse(
    @SerializedName("google_play_products") val products: List<Product>
)
