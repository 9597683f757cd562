/*
 * Populates five fields of a WebViewActivity: preference repository, NotificationUrlRouter,
 * UserUseCase, WebViewCookieManager and InsuranceUseCase. Providers are held from construction,
 * and each injectMembers call pulls one value from each provider in a fixed sequence and passes it
 * to a static setter. Each setter writes its field directly on the activity, so those fields must
 * be accessible from this package. The setters can also be called individually.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import webview.WebViewCookieManager;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.InsuranceUseCase;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<PreferenceRepository> preferenceRepoProvider;

  /**
   * A NotificationUrlRouter provider that feeds the activity field named internalUrlUseCase.
   */
  private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<WebViewCookieManager> webViewCookieManagerProvider;

  private final Provider<InsuranceUseCase> insuranceUseCaseProvider;

  public WebViewActivity_MembersInjector(Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<WebViewCookieManager> webViewCookieManagerProvider,
      Provider<InsuranceUseCase> insuranceUseCaseProvider) {
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.webViewCookieManagerProvider = webViewCookieManagerProvider;
    this.insuranceUseCaseProvider = insuranceUseCaseProvider;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<WebViewCookieManager> webViewCookieManagerProvider,
      Provider<InsuranceUseCase> insuranceUseCaseProvider) {
    // The argument order must match the constructor's, because several parameters share the
    // Provider type and differ only by type argument.
    return new WebViewActivity_MembersInjector(preferenceRepoProvider, internalUrlUseCaseProvider, userUseCaseProvider, webViewCookieManagerProvider, insuranceUseCaseProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    // Values are assigned in this order: preference repo, internalUrlUseCase, user, cookie
    // manager, insurance. Each get runs once per call, and its result is stored without a null
    // check.
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectWebViewCookieManager(instance, webViewCookieManagerProvider.get());
    injectInsuranceUseCase(instance, insuranceUseCaseProvider.get());
  }

  public static void injectInsuranceUseCase(WebViewActivity instance,
      InsuranceUseCase insuranceUseCase) {
    instance.insuranceUseCase = insuranceUseCase;
  }

  public static void injectInternalUrlUseCase(WebViewActivity instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  public static void injectPreferenceRepo(WebViewActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectUserUseCase(WebViewActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  /**
   * Assigns only the cookie manager field; the other four fields on the instance are left as they
   * were.
   */
  public static void injectWebViewCookieManager(WebViewActivity instance,
      WebViewCookieManager webViewCookieManager) {
    instance.webViewCookieManager = webViewCookieManager;
  }
}
