/*
 * Carries a single Stripe payment intent object as the body of a response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.StripePaymentIntent

class StripePaymentIntentResponse(
    val stripePaymentIntent: StripePaymentIntent
)
