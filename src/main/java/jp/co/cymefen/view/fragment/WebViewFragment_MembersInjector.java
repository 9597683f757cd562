package jp.co.cymefen.view.fragment;

import R9.a_2;

import ca.d_2;

import webview.WebViewCookieManager;

import jp.co.cymefen.data.repository.PreferenceRepository;

/**
 * Injects the preference repository and cookie manager; the constructor argument order decides
 * which provider feeds which field.
 */
public final class WebViewFragment_MembersInjector implements a_2 {
    private final d_2 preferenceRepoProvider;
    private final d_2 webViewCookieManagerProvider;

    public WebViewFragment_MembersInjector(d_2 preferenceRepoProvider, d_2 webViewCookieManagerProvider) {
        this.preferenceRepoProvider = preferenceRepoProvider;
        this.webViewCookieManagerProvider = webViewCookieManagerProvider;
    }

    public static a_2 create(d_2 preferenceRepoProvider, d_2 webViewCookieManagerProvider) {
        return new WebViewFragment_MembersInjector(preferenceRepoProvider, webViewCookieManagerProvider);
    }

    @Override // R9.a_2
    public void injectMembers(Object instance) {
        // Throws ClassCastException if the instance is not a WebViewFragment.
        injectMembers((WebViewFragment) instance);
    }

    /**
     * Direct field write, so the field must not be private.
     */
    public static void injectPreferenceRepo(WebViewFragment instance, PreferenceRepository preferenceRepository) {
        instance.preferenceRepo = preferenceRepository;
    }

    public static void injectWebViewCookieManager(WebViewFragment instance, WebViewCookieManager webViewCookieManager) {
        instance.webViewCookieManager = webViewCookieManager;
    }

    public void injectMembers(WebViewFragment instance) {
        // Both providers are asked in turn; if the first throws, the second field stays unset.
        injectPreferenceRepo(instance, (PreferenceRepository) this.preferenceRepoProvider.get());
        injectWebViewCookieManager(instance, (WebViewCookieManager) this.webViewCookieManagerProvider.get());
    }
}
