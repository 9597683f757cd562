/*
 * Fills two PreferenceRepository fields, preferenceRepository and preferenceRepo, on a
 * CourseDepartureSettingRouteActivity, each from a separate Provider. Both fields share one type,
 * so the providers are told apart only by their constructor position.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;

public final class CourseDepartureSettingRouteActivity_MembersInjector implements MembersInjector {
    private final Provider preferenceRepoProvider;
    private final Provider preferenceRepositoryProvider;

    /**
     * The first argument goes to preferenceRepository and the second to preferenceRepo. Swapping
     * them still compiles and runs without error, but fills each field from the other provider.
     */
    public CourseDepartureSettingRouteActivity_MembersInjector(Provider provider, Provider provider2) {
        this.preferenceRepositoryProvider = provider;
        this.preferenceRepoProvider = provider2;
    }

    public static MembersInjector create(Provider provider, Provider provider2) {
        return new CourseDepartureSettingRouteActivity_MembersInjector(provider, provider2);
    }

    public static void injectPreferenceRepo(CourseDepartureSettingRouteActivity courseDepartureSettingRouteActivity, PreferenceRepository preferenceRepository) {
        courseDepartureSettingRouteActivity.preferenceRepo = preferenceRepository;
    }

    public static void injectPreferenceRepository(CourseDepartureSettingRouteActivity courseDepartureSettingRouteActivity, PreferenceRepository preferenceRepository) {
        courseDepartureSettingRouteActivity.preferenceRepository = preferenceRepository;
    }

    public void injectMembers(Object instance) {
        injectMembers((CourseDepartureSettingRouteActivity) instance);
    }

    /**
     * Makes two separate get calls, so the two fields hold the same instance only if both
     * providers return it.
     */
    public void injectMembers(CourseDepartureSettingRouteActivity courseDepartureSettingRouteActivity) {
        injectPreferenceRepository(courseDepartureSettingRouteActivity, (PreferenceRepository) this.preferenceRepositoryProvider.get());
        injectPreferenceRepo(courseDepartureSettingRouteActivity, (PreferenceRepository) this.preferenceRepoProvider.get());
    }
}
