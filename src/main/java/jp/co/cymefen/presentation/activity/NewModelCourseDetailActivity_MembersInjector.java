/*
 * Fills four fields of a NewModelCourseDetailActivity from providers held since construction.
 * injectMembers takes one value from each provider in turn (user use case, map use case,
 * preference repository, local DB repository). Each value goes to a static setter that writes the
 * matching field directly. The setters can also be called alone to set a single field without the
 * providers.
 */
package jp.co.cymefen.presentation.activity;

import cc.Provider;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;

import mc.MapUseCase;
import mc.UserUseCase;

import ra.MembersInjector;

public final class NewModelCourseDetailActivity_MembersInjector implements MembersInjector<NewModelCourseDetailActivity> {
    private final Provider<LocalDbRepository> localDbRepoProvider;
    private final Provider<MapUseCase> mapUseCaseProvider;
    private final Provider<PreferenceRepository> preferenceRepoProvider;
    private final Provider<UserUseCase> userUseCaseProvider;

    /**
     * Parameter order (user, map, preference, local DB) differs from the field declaration order,
     * so callers of create must pass providers in this order.
     */
    public NewModelCourseDetailActivity_MembersInjector(Provider<UserUseCase> provider, Provider<MapUseCase> provider2, Provider<PreferenceRepository> provider3, Provider<LocalDbRepository> provider4) {
        this.userUseCaseProvider = provider;
        this.mapUseCaseProvider = provider2;
        this.preferenceRepoProvider = provider3;
        this.localDbRepoProvider = provider4;
    }

    public static MembersInjector<NewModelCourseDetailActivity> create(Provider<UserUseCase> provider, Provider<MapUseCase> provider2, Provider<PreferenceRepository> provider3, Provider<LocalDbRepository> provider4) {
        return new NewModelCourseDetailActivity_MembersInjector(provider, provider2, provider3, provider4);
    }

    /**
     * Each call asks every provider again, so injecting twice fetches twice; whether the values
     * are shared depends on the providers.
     */
    public void injectMembers(NewModelCourseDetailActivity newModelCourseDetailActivity) {
        injectUserUseCase(newModelCourseDetailActivity, this.userUseCaseProvider.get());
        injectMapUseCase(newModelCourseDetailActivity, this.mapUseCaseProvider.get());
        injectPreferenceRepo(newModelCourseDetailActivity, this.preferenceRepoProvider.get());
        injectLocalDbRepo(newModelCourseDetailActivity, this.localDbRepoProvider.get());
    }

    public static void injectUserUseCase(NewModelCourseDetailActivity newModelCourseDetailActivity, UserUseCase userUseCase) {
        // A direct field write, so these fields cannot be private to the activity.
        newModelCourseDetailActivity.userUseCase = userUseCase;
    }

    public static void injectMapUseCase(NewModelCourseDetailActivity newModelCourseDetailActivity, MapUseCase mapUseCase) {
        newModelCourseDetailActivity.mapUseCase = mapUseCase;
    }

    public static void injectPreferenceRepo(NewModelCourseDetailActivity newModelCourseDetailActivity, PreferenceRepository preferenceRepository) {
        newModelCourseDetailActivity.preferenceRepo = preferenceRepository;
    }

    public static void injectLocalDbRepo(NewModelCourseDetailActivity newModelCourseDetailActivity, LocalDbRepository localDbRepository) {
        newModelCourseDetailActivity.localDbRepo = localDbRepository;
    }
}
