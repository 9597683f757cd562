/*
 * Reads display values from Play Billing products and purchases.
 */
package app.extension

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

val ProductDetails.offerTokenCompat: String?
    get() = when (this.productType) {
        BillingClient.ProductType.INAPP -> {
            this.oneTimePurchaseOfferDetails?.formattedPrice
        }

        BillingClient.ProductType.SUBS -> {
            // Takes the first offer's first phase with a nonzero price, so a free trial phase at 0
            // micros is skipped.
            this.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull {
                it.priceAmountMicros > 0
            }?.formattedPrice
        }

        else -> null
    }

/**
 * Throws NoSuchElementException when products is empty.
 */
val Purchase.firstProductId get() = products.first()
