/*
 * Injects the map use case, the user use case and the local database repository into a
 * ModelCourseDetailMapActivity. At call time, injectMembers pulls each one from its provider and
 * passes it to the static setter for that field, which assigns it directly.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;

public final class ModelCourseDetailMapActivity_MembersInjector implements MembersInjector<ModelCourseDetailMapActivity> {
    private final Provider<MapUseCase> mapUseCaseProvider;
    private final Provider<UserUseCase> userUseCaseProvider;
    private final Provider<LocalDbRepository> localDbRepoProvider;

    /**
     * The parameter order here is map, user, local database. Because each parameter has a distinct
     * Provider type, passing the arguments in the wrong order fails to compile rather than mixing
     * up dependencies.
     */
    public ModelCourseDetailMapActivity_MembersInjector(Provider<MapUseCase> mapUseCaseProvider, Provider<UserUseCase> userUseCaseProvider, Provider<LocalDbRepository> localDbRepoProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.localDbRepoProvider = localDbRepoProvider;
    }

    public static MembersInjector<ModelCourseDetailMapActivity> create(Provider<MapUseCase> mapUseCaseProvider, Provider<UserUseCase> userUseCaseProvider, Provider<LocalDbRepository> localDbRepoProvider) {
        return new ModelCourseDetailMapActivity_MembersInjector(mapUseCaseProvider, userUseCaseProvider, localDbRepoProvider);
    }

    public static void injectLocalDbRepo(ModelCourseDetailMapActivity modelCourseDetailMapActivity, LocalDbRepository localDbRepository) {
        modelCourseDetailMapActivity.localDbRepo = localDbRepository;
    }

    public static void injectMapUseCase(ModelCourseDetailMapActivity modelCourseDetailMapActivity, MapUseCase mapUseCase) {
        modelCourseDetailMapActivity.mapUseCase = mapUseCase;
    }

    public static void injectUserUseCase(ModelCourseDetailMapActivity modelCourseDetailMapActivity, UserUseCase userUseCase) {
        modelCourseDetailMapActivity.userUseCase = userUseCase;
    }

    /**
     * Calling this twice fetches new values from the providers and overwrites all three fields; a
     * get that throws leaves later fields as they were.
     */
    public void injectMembers(ModelCourseDetailMapActivity instance) {
        injectMapUseCase(instance, this.mapUseCaseProvider.get());
        injectUserUseCase(instance, this.userUseCaseProvider.get());
        injectLocalDbRepo(instance, this.localDbRepoProvider.get());
    }
}
