/*
 * Fills the purchase and user use-case fields of a PremiumPurchaseActivity. Both sources are fixed
 * at construction in purchase-then-user order. injectMembers calls get() on each, casts the result
 * to the field's type and writes the field through the static setter.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.h0_2;
import jp.co.cymefen.domain.usecase.u0_2;

public final class PremiumPurchaseActivity_MembersInjector implements a_2 {
    private final M5.a_2 purchaseUseCaseProvider;
    private final M5.a_2 userUseCaseProvider;

    public PremiumPurchaseActivity_MembersInjector(M5.a_2 purchaseUseCaseProvider, M5.a_2 userUseCaseProvider) {
        this.purchaseUseCaseProvider = purchaseUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static a_2 create(M5.a_2 purchaseUseCaseProvider, M5.a_2 userUseCaseProvider) {
        return new PremiumPurchaseActivity_MembersInjector(purchaseUseCaseProvider, userUseCaseProvider);
    }

    public static void injectPurchaseUseCase(PremiumPurchaseActivity premiumPurchaseActivity, h0_2 purchaseUseCase) {
        premiumPurchaseActivity.purchaseUseCase = purchaseUseCase;
    }

    public static void injectUserUseCase(PremiumPurchaseActivity premiumPurchaseActivity, u0_2 userUseCase) {
        premiumPurchaseActivity.userUseCase = userUseCase;
    }

    /**
     * Delegates to the typed overload. A non-PremiumPurchaseActivity argument throws
     * ClassCastException. A null argument passes the cast but fails with NullPointerException in
     * the first setter.
     */
    public void injectMembers(Object instance) {
        injectMembers((PremiumPurchaseActivity) instance);
    }

    public void injectMembers(PremiumPurchaseActivity premiumPurchaseActivity) {
        injectPurchaseUseCase(premiumPurchaseActivity, (h0_2) this.purchaseUseCaseProvider.get());
        injectUserUseCase(premiumPurchaseActivity, (u0_2) this.userUseCaseProvider.get());
    }
}
