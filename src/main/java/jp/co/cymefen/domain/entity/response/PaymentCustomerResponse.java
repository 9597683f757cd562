/*
 * Wraps one customer object in a final field, giving the response a single top-level property that
 * the getter returns as given.
 */
package jp.co.cymefen.domain.entity.response;

import jp.co.cymefen.domain.entity.StripeCustomer;

public final class PaymentCustomerResponse {
    public static final int $stable = 0;

    private final StripeCustomer stripeCustomer;

    public PaymentCustomerResponse(StripeCustomer stripeCustomer) {
        this.stripeCustomer = stripeCustomer;
    }

    public final StripeCustomer getStripeCustomer() {
        return this.stripeCustomer;
    }
}
