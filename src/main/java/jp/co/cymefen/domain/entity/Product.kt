/*
 * Serializable product record carrying Play Billing details, a price, a purchase type and earlier
 * purchases alongside its id, name and description.
 */
package jp.co.cymefen.domain.entity

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import java.io.Serializable

data class Product(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    var productDetails: ProductDetails? = null,
    var price: String? = null,
    var purchaseType: String? = null,
    var oldPurchaseList: List<Purchase>? = null
) : Serializable {
    override fun toString(): String {
        // A null oldPurchaseList prints as Nothing, while a null price or type prints as null.
        return "ProductId:$id Name:$name Price:$price PurchaseType:$purchaseType oldPurchaseList:${oldPurchaseList?.joinToString(",") ?: "Nothing"} ProductDetails:$productDetails"
    }
}
