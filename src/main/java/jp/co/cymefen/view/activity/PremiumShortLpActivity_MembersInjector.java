/*
 * Supplies a PremiumShortLpActivity with a user use case, a purchase use case and a repository,
 * each drawn from its own Provider. The three providers are held from construction. Every
 * injectMembers call asks each provider for a value in field order and passes it to a static
 * setter that assigns the activity field.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.BrazeRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase;

public final class PremiumShortLpActivity_MembersInjector implements MembersInjector<PremiumShortLpActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<InAppPurchaseUseCase> purchaseUseCaseProvider;

  private final Provider<BrazeRepository> brazeRepositoryProvider;

  public PremiumShortLpActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<InAppPurchaseUseCase> purchaseUseCaseProvider,
      Provider<BrazeRepository> brazeRepositoryProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
    this.brazeRepositoryProvider = brazeRepositoryProvider;
  }

  public static MembersInjector<PremiumShortLpActivity> create(
      Provider<UserUseCase> userUseCaseProvider,
      Provider<InAppPurchaseUseCase> purchaseUseCaseProvider,
      Provider<BrazeRepository> brazeRepositoryProvider) {
    return new PremiumShortLpActivity_MembersInjector(userUseCaseProvider, purchaseUseCaseProvider, brazeRepositoryProvider);
  }

  @Override
  public void injectMembers(PremiumShortLpActivity instance) {
    // A null instance is only noticed inside the first setter, after the user use case provider
    // has already run get().
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectPurchaseUseCase(instance, purchaseUseCaseProvider.get());
    injectBrazeRepository(instance, brazeRepositoryProvider.get());
  }

  public static void injectUserUseCase(PremiumShortLpActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectPurchaseUseCase(PremiumShortLpActivity instance,
      InAppPurchaseUseCase purchaseUseCase) {
    instance.purchaseUseCase = purchaseUseCase;
  }

  /**
   * This setter is static and needs no provider, so a caller that already has a repository can set
   * just this field, for example in a test.
   */
  public static void injectBrazeRepository(PremiumShortLpActivity instance,
      BrazeRepository brazeRepository) {
    instance.brazeRepository = brazeRepository;
  }
}
