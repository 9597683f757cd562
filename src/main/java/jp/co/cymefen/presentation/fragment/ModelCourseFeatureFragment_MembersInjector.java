/*
 * Fills a ModelCourseFeatureFragment's preferenceRepo and webViewCookieManager fields from two
 * providers that are asked only when injectMembers runs. Each value is cast to its field type and
 * written through a static setter that also works by itself.
 */
package jp.co.cymefen.presentation.fragment;

import W5.WebViewCookieManager;

import b5.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;

public final class ModelCourseFeatureFragment_MembersInjector implements MembersInjector {
    private final M5.Provider preferenceRepoProvider;
    private final M5.Provider webViewCookieManagerProvider;

    /**
     * Provider order is preference repository then cookie manager, matching field order; create()
     * forwards both in that order.
     */
    public ModelCourseFeatureFragment_MembersInjector(M5.Provider provider, M5.Provider provider2) {
        this.preferenceRepoProvider = provider;
        this.webViewCookieManagerProvider = provider2;
    }

    public static MembersInjector create(M5.Provider provider, M5.Provider provider2) {
        return new ModelCourseFeatureFragment_MembersInjector(provider, provider2);
    }

    public static void injectPreferenceRepo(ModelCourseFeatureFragment instance, PreferenceRepository preferenceRepository) {
        instance.preferenceRepo = preferenceRepository;
    }

    public static void injectWebViewCookieManager(ModelCourseFeatureFragment instance, WebViewCookieManager webViewCookieManager) {
        instance.webViewCookieManager = webViewCookieManager;
    }

    public void injectMembers(Object instance) {
        injectMembers((ModelCourseFeatureFragment) instance);
    }

    /**
     * The cookie manager is fetched only after preferenceRepo is set, so a failure there leaves
     * preferenceRepo already updated.
     */
    public void injectMembers(ModelCourseFeatureFragment instance) {
        injectPreferenceRepo(instance, (PreferenceRepository) this.preferenceRepoProvider.get());
        injectWebViewCookieManager(instance, (WebViewCookieManager) this.webViewCookieManagerProvider.get());
    }
}
