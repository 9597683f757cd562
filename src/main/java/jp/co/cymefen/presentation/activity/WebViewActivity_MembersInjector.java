/*
 * Carries the providers from create or the constructor through to injectMembers, which fetches a
 * value from each provider and routes it to the matching static setter. The stored providers are
 * final, so an injector always uses the set it was built with. Each static setter can also be
 * called alone to set a single field of an activity without building an injector.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;

import W5.H0_2;

import b5.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.u0_2;
import jp.co.cymefen.domain.usecase.u_2;
import jp.co.cymefen.domain.usecase.v_2;

/**
 * Injects five dependencies into a WebViewActivity, including the web view's cookie manager. Each
 * provider is read exactly once per injectMembers call. The field names, such as preferenceRepo,
 * must match the activity's fields exactly.
 */
public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<v_2> internalUrlUseCaseProvider;

  private final Provider<u0_2> userUseCaseProvider;

  private final Provider<H0_2> webViewCookieManagerProvider;

  private final Provider<u_2> insuranceUseCaseProvider;

  /**
   * Each parameter has a distinct type, so passing providers in the wrong order fails to compile
   * instead of mixing up fields.
   */
  public WebViewActivity_MembersInjector(Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<v_2> internalUrlUseCaseProvider,
      Provider<u0_2> userUseCaseProvider,
      Provider<H0_2> webViewCookieManagerProvider,
      Provider<u_2> insuranceUseCaseProvider) {
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.webViewCookieManagerProvider = webViewCookieManagerProvider;
    this.insuranceUseCaseProvider = insuranceUseCaseProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<WebViewActivity> create(
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<v_2> internalUrlUseCaseProvider,
      Provider<u0_2> userUseCaseProvider,
      Provider<H0_2> webViewCookieManagerProvider,
      Provider<u_2> insuranceUseCaseProvider) {
    return new WebViewActivity_MembersInjector(preferenceRepoProvider, internalUrlUseCaseProvider, userUseCaseProvider, webViewCookieManagerProvider, insuranceUseCaseProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    // Fields are set in declaration order; if one get call throws, the fields after it keep
    // whatever values they held before this call.
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectWebViewCookieManager(instance, webViewCookieManagerProvider.get());
    injectInsuranceUseCase(instance, insuranceUseCaseProvider.get());
  }

  public static void injectPreferenceRepo(WebViewActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectInternalUrlUseCase(WebViewActivity instance,
      v_2 internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  public static void injectUserUseCase(WebViewActivity instance, u0_2 userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectWebViewCookieManager(WebViewActivity instance,
      H0_2 webViewCookieManager) {
    // Stores the given H0_2 value as is; no null check is made, so a null cookie manager is
    // accepted.
    instance.webViewCookieManager = webViewCookieManager;
  }

  public static void injectInsuranceUseCase(WebViewActivity instance,
      u_2 insuranceUseCase) {
    instance.insuranceUseCase = insuranceUseCase;
  }
}
