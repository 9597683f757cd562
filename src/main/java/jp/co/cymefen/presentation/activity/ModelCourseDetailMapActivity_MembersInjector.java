/*
 * Fills mapUseCase, userUseCase and localDbRepo on a ModelCourseDetailMapActivity from three
 * providers stored by the constructor; injectMembers fetches a value from each and passes it to
 * the matching static setter. It uses the same kinds of dependency as ModelCourseDetailActivity
 * except PreferenceRepository, with map first instead of user.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ModelCourseDetailMapActivity_MembersInjector implements a_2<ModelCourseDetailMapActivity> {
    private final M5.a_2<LocalDbRepository> localDbRepoProvider;
    private final M5.a_2<MapUseCase> mapUseCaseProvider;
    private final M5.a_2<UserUseCase> userUseCaseProvider;

    /**
     * create and injectMembers share the order map, user, local DB; the type arguments let the
     * compiler reject a swapped pair.
     */
    public ModelCourseDetailMapActivity_MembersInjector(M5.a_2<MapUseCase> mapUseCaseProvider, M5.a_2<UserUseCase> userUseCaseProvider, M5.a_2<LocalDbRepository> localDbRepoProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.localDbRepoProvider = localDbRepoProvider;
    }

    public static a_2<ModelCourseDetailMapActivity> create(M5.a_2<MapUseCase> mapUseCaseProvider, M5.a_2<UserUseCase> userUseCaseProvider, M5.a_2<LocalDbRepository> localDbRepoProvider) {
        return new ModelCourseDetailMapActivity_MembersInjector(mapUseCaseProvider, userUseCaseProvider, localDbRepoProvider);
    }

    public static void injectLocalDbRepo(ModelCourseDetailMapActivity obj, LocalDbRepository localDbRepo) {
        obj.localDbRepo = localDbRepo;
    }

    public static void injectMapUseCase(ModelCourseDetailMapActivity obj, MapUseCase mapUseCase) {
        obj.mapUseCase = mapUseCase;
    }

    public static void injectUserUseCase(ModelCourseDetailMapActivity obj, UserUseCase userUseCase) {
        obj.userUseCase = userUseCase;
    }

    public void injectMembers(ModelCourseDetailMapActivity modelCourseDetailMapActivity) {
        // A null provider passed in earlier surfaces here as a NullPointerException, after any
        // fields set by the lines above it.
        injectMapUseCase(modelCourseDetailMapActivity, this.mapUseCaseProvider.get());
        injectUserUseCase(modelCourseDetailMapActivity, this.userUseCaseProvider.get());
        injectLocalDbRepo(modelCourseDetailMapActivity, this.localDbRepoProvider.get());
    }
}
