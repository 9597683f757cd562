/*
 * Supplies a PremiumBoostLpActivity with a UserUseCase and an InAppPurchaseUseCase. injectMembers
 * fetches the user use case, then the purchase use case, and writes each to its field through a
 * static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PremiumBoostLpActivity_MembersInjector implements MembersInjector<PremiumBoostLpActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<InAppPurchaseUseCase> purchaseUseCaseProvider;

  public PremiumBoostLpActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<InAppPurchaseUseCase> purchaseUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
  }

  /**
   * Static factory returning the same injector the constructor builds. The purchase provider is
   * the second argument.
   */
  public static MembersInjector<PremiumBoostLpActivity> create(
      Provider<UserUseCase> userUseCaseProvider,
      Provider<InAppPurchaseUseCase> purchaseUseCaseProvider) {
    return new PremiumBoostLpActivity_MembersInjector(userUseCaseProvider, purchaseUseCaseProvider);
  }

  @Override
  public void injectMembers(PremiumBoostLpActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    // Reached only if the user provider returned without throwing. If it threw, purchaseUseCase
    // stays as it was.
    injectPurchaseUseCase(instance, purchaseUseCaseProvider.get());
  }

  public static void injectUserUseCase(PremiumBoostLpActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectPurchaseUseCase(PremiumBoostLpActivity instance,
      InAppPurchaseUseCase purchaseUseCase) {
    instance.purchaseUseCase = purchaseUseCase;
  }
}
