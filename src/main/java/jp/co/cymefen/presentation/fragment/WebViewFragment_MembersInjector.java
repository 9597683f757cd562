/*
 * Sets a WebViewFragment's preferenceRepo and webViewCookieManager fields from two providers
 * stored at construction. The second provider is typed by H0_2, and the fragment's
 * webViewCookieManager field receives that H0_2 value unchanged. injectMembers resolves the
 * preference repository first, then the H0_2 value.
 */
package jp.co.cymefen.presentation.fragment;

import W5.H0_2;

import b5.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;

public final class WebViewFragment_MembersInjector implements MembersInjector<WebViewFragment> {
    private final M5.Provider<PreferenceRepository> preferenceRepoProvider;
    /**
     * The type argument is H0_2, so the setter and the fragment field must accept that same type.
     */
    private final M5.Provider<H0_2> webViewCookieManagerProvider;

    public WebViewFragment_MembersInjector(M5.Provider<PreferenceRepository> preferenceRepoProvider, M5.Provider<H0_2> webViewCookieManagerProvider) {
        this.preferenceRepoProvider = preferenceRepoProvider;
        this.webViewCookieManagerProvider = webViewCookieManagerProvider;
    }

    public static MembersInjector<WebViewFragment> create(M5.Provider<PreferenceRepository> preferenceRepoProvider, M5.Provider<H0_2> webViewCookieManagerProvider) {
        return new WebViewFragment_MembersInjector(preferenceRepoProvider, webViewCookieManagerProvider);
    }

    public static void injectPreferenceRepo(WebViewFragment fragment,
        PreferenceRepository preferenceRepo) {
        fragment.preferenceRepo = preferenceRepo;
    }

    public static void injectWebViewCookieManager(WebViewFragment fragment,
        H0_2 webViewCookieManager) {
        fragment.webViewCookieManager = webViewCookieManager;
    }

    @Override
    public void injectMembers(WebViewFragment instance) {
        // If the preference provider throws, webViewCookieManager stays unassigned.
        injectPreferenceRepo(instance, preferenceRepoProvider.get());
        injectWebViewCookieManager(instance, webViewCookieManagerProvider.get());
    }
}
