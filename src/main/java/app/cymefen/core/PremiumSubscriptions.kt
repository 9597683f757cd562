/*
 * Holds the fixed list of subscription product IDs, builds Billing Library product queries from
 * them, and checks whether a purchase matches one.
 */
package app.cymefen.core

import app.extension.firstProductId
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams

abstract class PremiumSubscriptions {
    companion object {
        private val productIds: ArrayList<String> = arrayListOf(
            "jp.co.cymefen.autorenew.supporter.1month",
            "jp.co.cymefen.autorenew.supporter.1month.with_preorder",
            "jp.co.cymefen.autorenew.supporter.1year",
            "jp.co.cymefen.autorenew.supporter.1year.with_preorder",
        )
        /**
         * Built once when the companion object is initialised, with every entry typed "subs".
         * getProducts returns this same list on every call.
         */
        private val subscriptionProducts: List<QueryProductDetailsParams.Product> =
            productIds.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductType("subs")
                    .setProductId(productId)
                    .build()
            }

        fun getProducts(): List<QueryProductDetailsParams.Product> {
            return subscriptionProducts
        }

        /*
        定期購読のproductIdが含まれているかどうか判定
         */
        fun isSubscriptionPurchase(purchase: Purchase): Boolean {
            // Compares only the firstProductId value against the list, by exact string match.
            return productIds.any { it == purchase.firstProductId }
        }
    }
}
