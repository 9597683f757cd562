package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * A Stripe payment intent that the server made; the client secret confirms it.
 */
data class StripePaymentIntent(
    /** The intent's number, by which `DomoUseCase.putStripePaymentIntent` confirms it. */
    val id: Long = 0L,
    val clientSecret: String = "",
) : Serializable
