/*
 * Sets two dependencies on an AllowUsersListEditActivity, an ActivityUseCase and a
 * PreferenceRepository, each taken from its own Provider. The constructor keeps the providers in
 * argument order, the use case first and the repository second. injectMembers fetches one value
 * from each provider and passes it to the matching static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class AllowUsersListEditActivity_MembersInjector implements MembersInjector {
    private final Provider activityUseCaseProvider;
    private final Provider preferenceRepositoryProvider;

    public AllowUsersListEditActivity_MembersInjector(Provider provider, Provider provider2) {
        this.activityUseCaseProvider = provider;
        this.preferenceRepositoryProvider = provider2;
    }

    public static MembersInjector create(Provider provider, Provider provider2) {
        return new AllowUsersListEditActivity_MembersInjector(provider, provider2);
    }

    public static void injectActivityUseCase(AllowUsersListEditActivity allowUsersListEditActivity, ActivityUseCase activityUseCase) {
        allowUsersListEditActivity.activityUseCase = activityUseCase;
    }

    public static void injectPreferenceRepository(AllowUsersListEditActivity allowUsersListEditActivity, PreferenceRepository preferenceRepository) {
        allowUsersListEditActivity.preferenceRepository = preferenceRepository;
    }

    /**
     * Untyped entry point of the MembersInjector contract. Passing any other type throws
     * ClassCastException before either field is touched.
     */
    public void injectMembers(Object instance) {
        injectMembers((AllowUsersListEditActivity) instance);
    }

    /**
     * The use case is set before the repository. Each call asks both providers again, so whether
     * instances are shared across injections depends on how the providers are scoped.
     */
    public void injectMembers(AllowUsersListEditActivity allowUsersListEditActivity) {
        injectActivityUseCase(allowUsersListEditActivity, (ActivityUseCase) this.activityUseCaseProvider.get());
        injectPreferenceRepository(allowUsersListEditActivity, (PreferenceRepository) this.preferenceRepositoryProvider.get());
    }
}
