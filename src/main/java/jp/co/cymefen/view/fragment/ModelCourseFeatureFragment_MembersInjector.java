/*
 * Supplies a ModelCourseFeatureFragment with a PreferenceRepository and a WebViewCookieManager.
 * injectMembers calls get on each provider in turn and hands the results to static setters. Those
 * setters assign the fragment's fields directly and can be used on their own.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import webview.WebViewCookieManager;

import jp.co.cymefen.data.repository.PreferenceRepository;

public final class ModelCourseFeatureFragment_MembersInjector implements MembersInjector<ModelCourseFeatureFragment> {
    private final Provider preferenceRepoProvider;
    private final Provider webViewCookieManagerProvider;

    public ModelCourseFeatureFragment_MembersInjector(Provider preferenceRepoProvider, Provider webViewCookieManagerProvider) {
        this.preferenceRepoProvider = preferenceRepoProvider;
        this.webViewCookieManagerProvider = webViewCookieManagerProvider;
    }

    public static MembersInjector<ModelCourseFeatureFragment> create(Provider preferenceRepoProvider, Provider webViewCookieManagerProvider) {
        return new ModelCourseFeatureFragment_MembersInjector(preferenceRepoProvider, webViewCookieManagerProvider);
    }

    /**
     * The repository is injected before the cookie manager. If the first get throws, the cookie
     * manager field is left untouched. Each value is cast, so a provider yielding the wrong type
     * fails with ClassCastException.
     */
    public void injectMembers(ModelCourseFeatureFragment modelCourseFeatureFragment) {
        injectPreferenceRepo(modelCourseFeatureFragment, (PreferenceRepository) this.preferenceRepoProvider.get());
        injectWebViewCookieManager(modelCourseFeatureFragment, (WebViewCookieManager) this.webViewCookieManagerProvider.get());
    }

    public static void injectPreferenceRepo(ModelCourseFeatureFragment instance, PreferenceRepository preferenceRepo) {
        instance.preferenceRepo = preferenceRepo;
    }

    /**
     * Stores the given cookie manager directly in the field, with no null check; calling again
     * replaces the stored instance.
     */
    public static void injectWebViewCookieManager(ModelCourseFeatureFragment instance, WebViewCookieManager webViewCookieManager) {
        instance.webViewCookieManager = webViewCookieManager;
    }
}
