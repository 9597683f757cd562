/*
 * Sets the haveUseCase field of a CheckableHaveListActivity to a HaveListUseCase obtained from the
 * Provider given to create or the constructor.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.HaveListUseCase;

public final class CheckableHaveListActivity_MembersInjector implements MembersInjector {
    private final Provider haveUseCaseProvider;

    public CheckableHaveListActivity_MembersInjector(Provider provider) {
        this.haveUseCaseProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new CheckableHaveListActivity_MembersInjector(provider);
    }

    /**
     * Writes the field directly, so it must stay visible to this package. It is usable on its own
     * when a HaveListUseCase is already at hand.
     */
    public static void injectHaveUseCase(CheckableHaveListActivity checkableHaveListActivity, HaveListUseCase haveListUseCase) {
        checkableHaveListActivity.haveUseCase = haveListUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((CheckableHaveListActivity) instance);
    }

    public void injectMembers(CheckableHaveListActivity checkableHaveListActivity) {
        injectHaveUseCase(checkableHaveListActivity, (HaveListUseCase) this.haveUseCaseProvider.get());
    }
}
