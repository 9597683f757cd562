package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase;

/**
 * Sets the two use-case fields of a PremiumPurchaseActivity by direct assignment, so those fields
 * must stay non-private and in this package.
 */
public final class PremiumPurchaseActivity_MembersInjector implements a_2<PremiumPurchaseActivity> {
  private final d_2<InAppPurchaseUseCase> purchaseUseCaseProvider;

  private final d_2<UserUseCase> userUseCaseProvider;

  public PremiumPurchaseActivity_MembersInjector(
      d_2<InAppPurchaseUseCase> purchaseUseCaseProvider,
      d_2<UserUseCase> userUseCaseProvider) {
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static a_2<PremiumPurchaseActivity> create(
      d_2<InAppPurchaseUseCase> purchaseUseCaseProvider,
      d_2<UserUseCase> userUseCaseProvider) {
    return new PremiumPurchaseActivity_MembersInjector(purchaseUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(PremiumPurchaseActivity instance) {
    injectPurchaseUseCase(instance, purchaseUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectPurchaseUseCase(PremiumPurchaseActivity instance,
      InAppPurchaseUseCase purchaseUseCase) {
    instance.purchaseUseCase = purchaseUseCase;
  }

  public static void injectUserUseCase(PremiumPurchaseActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
