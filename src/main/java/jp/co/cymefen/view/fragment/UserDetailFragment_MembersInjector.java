/*
 * Assigns a NotificationUrlRouter from the stored Provider to a UserDetailFragment's
 * internalUrlUseCase field. The Object-typed injectMembers casts the instance and delegates to the
 * typed overload, which calls the static setter.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

public final class UserDetailFragment_MembersInjector implements MembersInjector {
    private final Provider internalUrlUseCaseProvider;

    public UserDetailFragment_MembersInjector(Provider internalUrlUseCaseProvider) {
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static MembersInjector create(Provider internalUrlUseCaseProvider) {
        return new UserDetailFragment_MembersInjector(internalUrlUseCaseProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        injectMembers((UserDetailFragment) instance);
    }

    public static void injectInternalUrlUseCase(UserDetailFragment instance, NotificationUrlRouter notificationUrlRouter) {
        instance.internalUrlUseCase = notificationUrlRouter;
    }

    public void injectMembers(UserDetailFragment instance) {
        // Provider.get runs on each call, so injecting the same fragment twice can replace the
        // router with another instance, depending on what the Provider returns.
        injectInternalUrlUseCase(instance, (NotificationUrlRouter) this.internalUrlUseCaseProvider.get());
    }
}
