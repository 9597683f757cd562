/*
 * Carries one integer amount for a payment intent request, stored unchanged and exposed read-only.
 */
package jp.co.cymefen.domain.entity.request;

public final class SupportProjectPaymentIntentPost {
    public static final int $stable = 0;
    private final int amount;

    public SupportProjectPaymentIntentPost(int amount) {
        this.amount = amount;
    }

    public final int getAmount() {
        return this.amount;
    }
}
