/*
 * Wraps the list of PaymentOption entries in one response object.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.PaymentOption

class PaymentOptionsResponse(
    val paymentOptions: List<PaymentOption>
)
