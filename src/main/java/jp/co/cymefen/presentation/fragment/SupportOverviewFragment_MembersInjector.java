/*
 * Sets the webViewCookieManager field of a SupportOverviewFragment from a WebViewCookieManager
 * provider held since construction. injectMembers is the only place the provider's get() is
 * called.
 */
package jp.co.cymefen.presentation.fragment;

import W5.WebViewCookieManager;

import b5.MembersInjector;

public final class SupportOverviewFragment_MembersInjector implements MembersInjector<SupportOverviewFragment> {
    private final M5.Provider<WebViewCookieManager> webViewCookieManagerProvider;

    public SupportOverviewFragment_MembersInjector(
      M5.Provider<WebViewCookieManager> webViewCookieManagerProvider) {
        this.webViewCookieManagerProvider = webViewCookieManagerProvider;
    }

    public static MembersInjector<SupportOverviewFragment> create(
      M5.Provider<WebViewCookieManager> webViewCookieManagerProvider) {
        return new SupportOverviewFragment_MembersInjector(webViewCookieManagerProvider);
    }

    /**
     * Writes the field directly, so the fragment field must remain accessible from this package.
     */
    public static void injectWebViewCookieManager(SupportOverviewFragment fragment,
        WebViewCookieManager webViewCookieManager) {
        fragment.webViewCookieManager = webViewCookieManager;
    }

    @Override
    public void injectMembers(SupportOverviewFragment instance) {
        // get() is evaluated before the setter runs, so a provider failure leaves the previous
        // field value intact.
        injectWebViewCookieManager(instance, webViewCookieManagerProvider.get());
    }
}
