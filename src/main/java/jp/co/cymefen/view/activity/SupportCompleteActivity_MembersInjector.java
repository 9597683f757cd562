/*
 * Supplies a SupportCompleteActivity with a DomoUseCase and a user use case from two Providers
 * stored at construction. Each injectMembers call reads both providers in that order and writes
 * each value through its static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SupportCompleteActivity_MembersInjector implements MembersInjector {
    private final Provider domoUseCaseProvider;
    private final Provider userUseCaseProvider;

    public SupportCompleteActivity_MembersInjector(Provider domoUseCaseProvider, Provider userUseCaseProvider) {
        this.domoUseCaseProvider = domoUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector create(Provider domoUseCaseProvider, Provider userUseCaseProvider) {
        return new SupportCompleteActivity_MembersInjector(domoUseCaseProvider, userUseCaseProvider);
    }

    public static void injectDomoUseCase(SupportCompleteActivity supportCompleteActivity, DomoUseCase domoUseCase) {
        supportCompleteActivity.domoUseCase = domoUseCase;
    }

    public static void injectUserUseCase(SupportCompleteActivity supportCompleteActivity, UserUseCase userUseCase) {
        supportCompleteActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((SupportCompleteActivity) instance);
    }

    /**
     * Each raw Provider result is cast to its field type. A mismatched binding throws
     * ClassCastException, and if it is the second one, domoUseCase has already been assigned.
     */
    public void injectMembers(SupportCompleteActivity supportCompleteActivity) {
        injectDomoUseCase(supportCompleteActivity, (DomoUseCase) this.domoUseCaseProvider.get());
        injectUserUseCase(supportCompleteActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
