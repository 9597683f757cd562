/*
 * Injects the WebViewCookieManager field of a SupportOverviewFragment. The Object-typed
 * injectMembers casts and delegates to the typed overload, which fetches one instance from the
 * stored Provider and assigns it through the static injectWebViewCookieManager.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import webview.WebViewCookieManager;

public final class SupportOverviewFragment_MembersInjector implements MembersInjector {
    private final Provider webViewCookieManagerProvider;

    public SupportOverviewFragment_MembersInjector(Provider webViewCookieManagerProvider) {
        this.webViewCookieManagerProvider = webViewCookieManagerProvider;
    }

    public static MembersInjector create(Provider webViewCookieManagerProvider) {
        return new SupportOverviewFragment_MembersInjector(webViewCookieManagerProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        // Casting first means a wrong instance type fails with ClassCastException before any
        // Provider is queried.
        injectMembers((SupportOverviewFragment) instance);
    }

    public static void injectWebViewCookieManager(SupportOverviewFragment instance, WebViewCookieManager webViewCookieManager) {
        // Can be called directly to assign a given manager without going through the Provider.
        instance.webViewCookieManager = webViewCookieManager;
    }

    public void injectMembers(SupportOverviewFragment instance) {
        injectWebViewCookieManager(instance, (WebViewCookieManager) this.webViewCookieManagerProvider.get());
    }
}
