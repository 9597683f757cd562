package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * A Stripe payment intent that the server made; the client secret confirms it.
 */
data class StripePaymentIntent(
    val id: String = "",
    val clientSecret: String = "",
) : Serializable
