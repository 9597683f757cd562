/*
 * Supplies a CheckableTagListActivity with its ActivityUseCase. The value is fetched from a stored
 * Provider each time injectMembers runs and assigned through injectActivityUseCase.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class CheckableTagListActivity_MembersInjector implements MembersInjector {
    private final Provider activityUseCaseProvider;

    public CheckableTagListActivity_MembersInjector(Provider provider) {
        this.activityUseCaseProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new CheckableTagListActivity_MembersInjector(provider);
    }

    public static void injectActivityUseCase(CheckableTagListActivity checkableTagListActivity, ActivityUseCase activityUseCase) {
        checkableTagListActivity.activityUseCase = activityUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((CheckableTagListActivity) instance);
    }

    /**
     * Casts the provider's raw result to ActivityUseCase. A provider of another type throws
     * ClassCastException here, which leaves the activity field unset.
     */
    public void injectMembers(CheckableTagListActivity checkableTagListActivity) {
        injectActivityUseCase(checkableTagListActivity, (ActivityUseCase) this.activityUseCaseProvider.get());
    }
}
