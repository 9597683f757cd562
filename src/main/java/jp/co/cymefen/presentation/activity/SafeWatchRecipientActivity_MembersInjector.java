/*
 * Fills the userUseCase field of a SafeWatchRecipientActivity. Each injectMembers call takes a
 * value from get() on the provider stored by the constructor or create(). It assigns that value
 * via injectUserUseCase, which callers can also use directly when they already hold a value.
 */
package jp.co.cymefen.presentation.activity;

import ab.a_2;

import vc.t1_2;

public final class SafeWatchRecipientActivity_MembersInjector implements a_2<SafeWatchRecipientActivity> {
    private final lc.a_2<t1_2> userUseCaseProvider;

    public SafeWatchRecipientActivity_MembersInjector(lc.a_2<t1_2> userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static a_2<SafeWatchRecipientActivity> create(lc.a_2<t1_2> userUseCaseProvider) {
        return new SafeWatchRecipientActivity_MembersInjector(userUseCaseProvider);
    }

    public static void injectUserUseCase(SafeWatchRecipientActivity instance, t1_2 userUseCase) {
        instance.userUseCase = userUseCase;
    }

    @Override
    public void injectMembers(SafeWatchRecipientActivity instance) {
        injectUserUseCase(instance, userUseCaseProvider.get());
    }
}
