/*
 * Injects a WebViewFragment's PreferenceRepository and WebViewCookieManager fields from two
 * Providers given to the constructor or create. The typed injectMembers resolves the repository
 * first and the cookie manager second, each through its own static setter. The Object overload
 * only casts and forwards.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import webview.WebViewCookieManager;

import jp.co.cymefen.data.repository.PreferenceRepository;

public final class WebViewFragment_MembersInjector implements MembersInjector {
    private final Provider preferenceRepoProvider;
    private final Provider webViewCookieManagerProvider;

    /**
     * Argument order matters: the first Provider must supply the repository and the second the
     * cookie manager, matching the casts in injectMembers.
     */
    public WebViewFragment_MembersInjector(Provider preferenceRepoProvider, Provider webViewCookieManagerProvider) {
        this.preferenceRepoProvider = preferenceRepoProvider;
        this.webViewCookieManagerProvider = webViewCookieManagerProvider;
    }

    public static MembersInjector create(Provider preferenceRepoProvider, Provider webViewCookieManagerProvider) {
        return new WebViewFragment_MembersInjector(preferenceRepoProvider, webViewCookieManagerProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        injectMembers((WebViewFragment) instance);
    }

    public static void injectPreferenceRepo(WebViewFragment instance, PreferenceRepository preferenceRepository) {
        instance.preferenceRepo = preferenceRepository;
    }

    public static void injectWebViewCookieManager(WebViewFragment instance, WebViewCookieManager webViewCookieManager) {
        instance.webViewCookieManager = webViewCookieManager;
    }

    public void injectMembers(WebViewFragment instance) {
        injectPreferenceRepo(instance, (PreferenceRepository) this.preferenceRepoProvider.get());
        // If this Provider throws or yields the wrong type, preferenceRepo has already been set on
        // the fragment.
        injectWebViewCookieManager(instance, (WebViewCookieManager) this.webViewCookieManagerProvider.get());
    }
}
