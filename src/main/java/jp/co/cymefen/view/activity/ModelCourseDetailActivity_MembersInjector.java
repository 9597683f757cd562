/*
 * Fills a ModelCourseDetailActivity with four dependencies: the user and map use cases plus the
 * preference and local database repositories. The injector only keeps providers. At call time,
 * injectMembers resolves each one and routes it through a static setter that assigns the activity
 * field directly.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;

public final class ModelCourseDetailActivity_MembersInjector implements MembersInjector<ModelCourseDetailActivity> {
    private final Provider<UserUseCase> userUseCaseProvider;
    private final Provider<MapUseCase> mapUseCaseProvider;
    private final Provider<PreferenceRepository> preferenceRepoProvider;
    private final Provider<LocalDbRepository> localDbRepoProvider;

    /**
     * Providers are kept as passed; nothing is validated or resolved here, so construction cannot
     * fail because of a bad binding.
     */
    public ModelCourseDetailActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider, Provider<PreferenceRepository> preferenceRepoProvider, Provider<LocalDbRepository> localDbRepoProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.preferenceRepoProvider = preferenceRepoProvider;
        this.localDbRepoProvider = localDbRepoProvider;
    }

    /**
     * Same as calling the constructor; the return type hides the concrete class behind
     * MembersInjector.
     */
    public static MembersInjector<ModelCourseDetailActivity> create(Provider<UserUseCase> userUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider, Provider<PreferenceRepository> preferenceRepoProvider, Provider<LocalDbRepository> localDbRepoProvider) {
        return new ModelCourseDetailActivity_MembersInjector(userUseCaseProvider, mapUseCaseProvider, preferenceRepoProvider, localDbRepoProvider);
    }

    /**
     * Each static setter writes one field as given, so a caller can swap a single dependency
     * without building the injector or touching the others.
     */
    public static void injectLocalDbRepo(ModelCourseDetailActivity modelCourseDetailActivity, LocalDbRepository localDbRepository) {
        modelCourseDetailActivity.localDbRepo = localDbRepository;
    }

    public static void injectMapUseCase(ModelCourseDetailActivity modelCourseDetailActivity, MapUseCase mapUseCase) {
        modelCourseDetailActivity.mapUseCase = mapUseCase;
    }

    public static void injectPreferenceRepo(ModelCourseDetailActivity modelCourseDetailActivity, PreferenceRepository preferenceRepository) {
        modelCourseDetailActivity.preferenceRepo = preferenceRepository;
    }

    public static void injectUserUseCase(ModelCourseDetailActivity modelCourseDetailActivity, UserUseCase userUseCase) {
        modelCourseDetailActivity.userUseCase = userUseCase;
    }

    /**
     * The order is user, map, preferences, local database; an exception from any get stops the
     * sequence with earlier fields already replaced.
     */
    public void injectMembers(ModelCourseDetailActivity instance) {
        injectUserUseCase(instance, this.userUseCaseProvider.get());
        injectMapUseCase(instance, this.mapUseCaseProvider.get());
        injectPreferenceRepo(instance, this.preferenceRepoProvider.get());
        injectLocalDbRepo(instance, this.localDbRepoProvider.get());
    }
}
