/*
 * Fills two PreferenceRepository fields of a LogSettingsCourseDepartureRouteActivity,
 * preferenceRepository and preferenceRepo, each from its own provider. injectMembers calls get()
 * on both providers, in that order, and assigns the results through the matching static methods.
 * Whether the two fields end up holding the same object depends only on the providers supplied.
 */
package jp.co.cymefen.presentation.activity;

import ab.a_2;

import jp.co.cymefen.data.repository.PreferenceRepository;

public final class LogSettingsCourseDepartureRouteActivity_MembersInjector implements a_2<LogSettingsCourseDepartureRouteActivity> {
    private final lc.a_2<PreferenceRepository> preferenceRepositoryProvider;
    /**
     * Same type as preferenceRepositoryProvider but a separate provider. The constructor and
     * create() take the two in this order, so swapping the arguments swaps which field each one
     * fills.
     */
    private final lc.a_2<PreferenceRepository> preferenceRepoProvider;

    public LogSettingsCourseDepartureRouteActivity_MembersInjector(
            lc.a_2<PreferenceRepository> preferenceRepositoryProvider,
            lc.a_2<PreferenceRepository> preferenceRepoProvider) {
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
        this.preferenceRepoProvider = preferenceRepoProvider;
    }

    public static a_2<LogSettingsCourseDepartureRouteActivity> create(
            lc.a_2<PreferenceRepository> preferenceRepositoryProvider,
            lc.a_2<PreferenceRepository> preferenceRepoProvider) {
        return new LogSettingsCourseDepartureRouteActivity_MembersInjector(preferenceRepositoryProvider, preferenceRepoProvider);
    }

    public static void injectPreferenceRepo(LogSettingsCourseDepartureRouteActivity instance,
            PreferenceRepository preferenceRepo) {
        instance.preferenceRepo = preferenceRepo;
    }

    public static void injectPreferenceRepository(LogSettingsCourseDepartureRouteActivity instance,
            PreferenceRepository preferenceRepository) {
        instance.preferenceRepository = preferenceRepository;
    }

    @Override
    public void injectMembers(LogSettingsCourseDepartureRouteActivity instance) {
        injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
        injectPreferenceRepo(instance, preferenceRepoProvider.get());
    }
}
