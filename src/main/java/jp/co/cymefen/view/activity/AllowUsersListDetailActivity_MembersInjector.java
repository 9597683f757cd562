/*
 * Fills the activityUseCase field of an AllowUsersListDetailActivity from a Provider. create or
 * the constructor stores the provider, and each injectMembers call asks it for a value and passes
 * that value to the static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class AllowUsersListDetailActivity_MembersInjector implements MembersInjector {
    private final Provider activityUseCaseProvider;

    public AllowUsersListDetailActivity_MembersInjector(Provider provider) {
        this.activityUseCaseProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new AllowUsersListDetailActivity_MembersInjector(provider);
    }

    /**
     * Writes the field directly, so that field must stay visible to this package. It can also be
     * called alone when an ActivityUseCase is already at hand.
     */
    public static void injectActivityUseCase(AllowUsersListDetailActivity allowUsersListDetailActivity, ActivityUseCase activityUseCase) {
        allowUsersListDetailActivity.activityUseCase = activityUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((AllowUsersListDetailActivity) instance);
    }

    public void injectMembers(AllowUsersListDetailActivity allowUsersListDetailActivity) {
        injectActivityUseCase(allowUsersListDetailActivity, (ActivityUseCase) this.activityUseCaseProvider.get());
    }
}
