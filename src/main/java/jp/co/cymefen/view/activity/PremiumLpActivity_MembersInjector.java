/*
 * Injects a UserUseCase, an InAppPurchaseUseCase and a repository into a PremiumLpActivity. It
 * takes the same first two dependencies as the boost landing-page injector and adds the repository
 * as a third. injectMembers sets all three in that order through static setters.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.BrazeRepository;
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PremiumLpActivity_MembersInjector implements MembersInjector<PremiumLpActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<InAppPurchaseUseCase> purchaseUseCaseProvider;

  private final Provider<BrazeRepository> brazeRepositoryProvider;

  /**
   * Providers are stored unresolved. Nothing is obtained from them until injectMembers runs, and
   * each run calls get() again.
   */
  public PremiumLpActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<InAppPurchaseUseCase> purchaseUseCaseProvider,
      Provider<BrazeRepository> brazeRepositoryProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
    this.brazeRepositoryProvider = brazeRepositoryProvider;
  }

  public static MembersInjector<PremiumLpActivity> create(Provider<UserUseCase> userUseCaseProvider,
      Provider<InAppPurchaseUseCase> purchaseUseCaseProvider,
      Provider<BrazeRepository> brazeRepositoryProvider) {
    return new PremiumLpActivity_MembersInjector(userUseCaseProvider, purchaseUseCaseProvider, brazeRepositoryProvider);
  }

  @Override
  public void injectMembers(PremiumLpActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectPurchaseUseCase(instance, purchaseUseCaseProvider.get());
    // Set last, so a failure in either earlier provider leaves the repository field unassigned.
    injectBrazeRepository(instance, brazeRepositoryProvider.get());
  }

  public static void injectUserUseCase(PremiumLpActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectPurchaseUseCase(PremiumLpActivity instance,
      InAppPurchaseUseCase purchaseUseCase) {
    instance.purchaseUseCase = purchaseUseCase;
  }

  /**
   * Assigns the argument as is, so passing null replaces any repository already on the activity.
   */
  public static void injectBrazeRepository(PremiumLpActivity instance,
      BrazeRepository brazeRepository) {
    instance.brazeRepository = brazeRepository;
  }
}
