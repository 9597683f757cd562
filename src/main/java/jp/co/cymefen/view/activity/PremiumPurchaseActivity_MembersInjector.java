/*
 * Fills a PremiumPurchaseActivity's two dependency fields from Dagger providers. The constructor
 * or create stores the providers. injectMembers then pulls one value from each provider and hands
 * it to the matching static setter, which writes the activity field directly.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase;

public final class PremiumPurchaseActivity_MembersInjector implements MembersInjector<PremiumPurchaseActivity> {
  private final Provider<InAppPurchaseUseCase> purchaseUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public PremiumPurchaseActivity_MembersInjector(
      Provider<InAppPurchaseUseCase> purchaseUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<PremiumPurchaseActivity> create(
      Provider<InAppPurchaseUseCase> purchaseUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    return new PremiumPurchaseActivity_MembersInjector(purchaseUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(PremiumPurchaseActivity instance) {
    // The purchase use case is fetched and assigned before the user use case, so if the second
    // provider throws, the first field stays set.
    injectPurchaseUseCase(instance, purchaseUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  /**
   * Writes the field directly, so the activity's purchaseUseCase field must stay reachable from
   * this package and cannot be private.
   */
  public static void injectPurchaseUseCase(PremiumPurchaseActivity instance,
      InAppPurchaseUseCase purchaseUseCase) {
    instance.purchaseUseCase = purchaseUseCase;
  }

  public static void injectUserUseCase(PremiumPurchaseActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
