/*
 * Gives HelloCommSettingActivity its preference and SafeWatch repositories. Both providers are
 * kept at construction, and injectMembers then fetches the PreferenceRepository first and the
 * SafeWatchRepository second, assigning each through its own static setter.
 */
package jp.co.cymefen.presentation.activity;

import javax.inject.Provider;

import dagger.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;

public final class HelloCommSettingActivity_MembersInjector implements MembersInjector<HelloCommSettingActivity> {
    private final Provider<PreferenceRepository> preferenceRepoProvider;
    private final Provider<SafeWatchRepository> safeWatchRepoProvider;

    /**
     * Only stores the providers; no repository is fetched until injectMembers runs.
     */
    public HelloCommSettingActivity_MembersInjector(Provider<PreferenceRepository> provider, Provider<SafeWatchRepository> provider2) {
        this.preferenceRepoProvider = provider;
        this.safeWatchRepoProvider = provider2;
    }

    public static MembersInjector<HelloCommSettingActivity> create(Provider<PreferenceRepository> provider, Provider<SafeWatchRepository> provider2) {
        return new HelloCommSettingActivity_MembersInjector(provider, provider2);
    }

    public void injectMembers(HelloCommSettingActivity helloCommSettingActivity) {
        injectPreferenceRepo(helloCommSettingActivity, this.preferenceRepoProvider.get());
        injectSafeWatchRepo(helloCommSettingActivity, this.safeWatchRepoProvider.get());
    }

    /**
     * Each setter writes one field directly, so preferenceRepo and safeWatchRepo must stay
     * non-private; either field can be set on its own, for example with a substitute instance.
     */
    public static void injectPreferenceRepo(HelloCommSettingActivity helloCommSettingActivity, PreferenceRepository preferenceRepository) {
        helloCommSettingActivity.preferenceRepo = preferenceRepository;
    }

    public static void injectSafeWatchRepo(HelloCommSettingActivity helloCommSettingActivity, SafeWatchRepository safeWatchRepository) {
        helloCommSettingActivity.safeWatchRepo = safeWatchRepository;
    }
}
