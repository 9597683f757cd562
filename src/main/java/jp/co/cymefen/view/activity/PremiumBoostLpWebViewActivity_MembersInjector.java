/*
 * Fills six fields of a PremiumBoostLpWebViewActivity: a preference repository, a
 * NotificationUrlRouter, a WebViewCookieManager, and the user, insurance and purchase use cases.
 * All six providers are captured at construction. injectMembers then asks each for a value in
 * declaration order and passes it to a one-line static setter. Field names on the activity do not
 * always match their types: the router lands in internalUrlUseCase and the repository in
 * preferenceRepo.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import webview.WebViewCookieManager;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase;
import jp.co.cymefen.domain.usecase.InsuranceUseCase;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PremiumBoostLpWebViewActivity_MembersInjector implements MembersInjector<PremiumBoostLpWebViewActivity> {
  private final Provider<PreferenceRepository> preferenceRepoProvider;

  /**
   * Typed as NotificationUrlRouter although named internalUrlUseCaseProvider. The setter keeps
   * that name for the activity field.
   */
  private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<WebViewCookieManager> webViewCookieManagerProvider;

  private final Provider<InsuranceUseCase> insuranceUseCaseProvider;

  private final Provider<InAppPurchaseUseCase> purchaseUseCaseProvider;

  /**
   * Takes six arguments in a fixed order: preference repository, router, user use case, cookie
   * manager, insurance use case, purchase use case. All six Provider types differ, so passing them
   * out of order fails to compile rather than assigning the wrong field.
   */
  public PremiumBoostLpWebViewActivity_MembersInjector(
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<WebViewCookieManager> webViewCookieManagerProvider,
      Provider<InsuranceUseCase> insuranceUseCaseProvider,
      Provider<InAppPurchaseUseCase> purchaseUseCaseProvider) {
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.webViewCookieManagerProvider = webViewCookieManagerProvider;
    this.insuranceUseCaseProvider = insuranceUseCaseProvider;
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
  }

  public static MembersInjector<PremiumBoostLpWebViewActivity> create(
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<WebViewCookieManager> webViewCookieManagerProvider,
      Provider<InsuranceUseCase> insuranceUseCaseProvider,
      Provider<InAppPurchaseUseCase> purchaseUseCaseProvider) {
    return new PremiumBoostLpWebViewActivity_MembersInjector(preferenceRepoProvider, internalUrlUseCaseProvider, userUseCaseProvider, webViewCookieManagerProvider, insuranceUseCaseProvider, purchaseUseCaseProvider);
  }

  @Override
  public void injectMembers(PremiumBoostLpWebViewActivity instance) {
    // Fields are set one by one in this order. If a get() throws midway, for example at the cookie
    // manager, the first three fields are set and the last three are not.
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectWebViewCookieManager(instance, webViewCookieManagerProvider.get());
    injectInsuranceUseCase(instance, insuranceUseCaseProvider.get());
    injectPurchaseUseCase(instance, purchaseUseCaseProvider.get());
  }

  public static void injectPreferenceRepo(PremiumBoostLpWebViewActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectInternalUrlUseCase(PremiumBoostLpWebViewActivity instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  public static void injectUserUseCase(PremiumBoostLpWebViewActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  /**
   * Stores the given manager directly, so the activity holds the same object the provider
   * returned.
   */
  public static void injectWebViewCookieManager(PremiumBoostLpWebViewActivity instance,
      WebViewCookieManager webViewCookieManager) {
    instance.webViewCookieManager = webViewCookieManager;
  }

  public static void injectInsuranceUseCase(PremiumBoostLpWebViewActivity instance,
      InsuranceUseCase insuranceUseCase) {
    instance.insuranceUseCase = insuranceUseCase;
  }

  public static void injectPurchaseUseCase(PremiumBoostLpWebViewActivity instance,
      InAppPurchaseUseCase purchaseUseCase) {
    instance.purchaseUseCase = purchaseUseCase;
  }
}
