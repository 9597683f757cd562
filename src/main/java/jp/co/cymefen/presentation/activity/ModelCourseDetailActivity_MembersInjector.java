/*
 * Fills four fields of a ModelCourseDetailActivity (userUseCase, mapUseCase, preferenceRepo and
 * localDbRepo) from providers captured at construction. injectMembers asks each provider once per
 * call and writes the result through the static setter of the same name, so any one setter can
 * also install a single dependency by hand.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ModelCourseDetailActivity_MembersInjector implements a_2<ModelCourseDetailActivity> {
    private final M5.a_2<LocalDbRepository> localDbRepoProvider;
    private final M5.a_2<MapUseCase> mapUseCaseProvider;
    private final M5.a_2<PreferenceRepository> preferenceRepoProvider;
    private final M5.a_2<UserUseCase> userUseCaseProvider;

    /**
     * Arguments run user, map, preference, then local DB, and create and injectMembers follow that
     * order; the field declarations are alphabetical instead, so match arguments by name, not
     * position.
     */
    public ModelCourseDetailActivity_MembersInjector(M5.a_2<UserUseCase> userUseCaseProvider, M5.a_2<MapUseCase> mapUseCaseProvider, M5.a_2<PreferenceRepository> preferenceRepoProvider, M5.a_2<LocalDbRepository> localDbRepoProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.preferenceRepoProvider = preferenceRepoProvider;
        this.localDbRepoProvider = localDbRepoProvider;
    }

    public static a_2<ModelCourseDetailActivity> create(M5.a_2<UserUseCase> userUseCaseProvider, M5.a_2<MapUseCase> mapUseCaseProvider, M5.a_2<PreferenceRepository> preferenceRepoProvider, M5.a_2<LocalDbRepository> localDbRepoProvider) {
        return new ModelCourseDetailActivity_MembersInjector(userUseCaseProvider, mapUseCaseProvider, preferenceRepoProvider, localDbRepoProvider);
    }

    public static void injectLocalDbRepo(ModelCourseDetailActivity obj, LocalDbRepository localDbRepo) {
        // The field is assigned with no null check, so a null repository is stored as is; the
        // field must remain writable from this package.
        obj.localDbRepo = localDbRepo;
    }

    public static void injectMapUseCase(ModelCourseDetailActivity obj, MapUseCase mapUseCase) {
        obj.mapUseCase = mapUseCase;
    }

    public static void injectPreferenceRepo(ModelCourseDetailActivity obj, PreferenceRepository preferenceRepo) {
        obj.preferenceRepo = preferenceRepo;
    }

    public static void injectUserUseCase(ModelCourseDetailActivity obj, UserUseCase userUseCase) {
        obj.userUseCase = userUseCase;
    }

    public void injectMembers(ModelCourseDetailActivity modelCourseDetailActivity) {
        // Each line calls get() again on every injectMembers call, so whether two activities share
        // an object depends on the provider; an exception from a later get() leaves the fields
        // already written in place.
        injectUserUseCase(modelCourseDetailActivity, this.userUseCaseProvider.get());
        injectMapUseCase(modelCourseDetailActivity, this.mapUseCaseProvider.get());
        injectPreferenceRepo(modelCourseDetailActivity, this.preferenceRepoProvider.get());
        injectLocalDbRepo(modelCourseDetailActivity, this.localDbRepoProvider.get());
    }
}
