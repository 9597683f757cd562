/*
 * Sets the single userUseCase field of a MyFirebaseMessagingService from one provider.
 * injectMembers gets a value from that provider on every call and stores it through the static
 * injectUserUseCase. The Object overload casts and delegates.
 */
package jp.co.cymefen.presentation.service;

import M5.Provider;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector {
    private final Provider userUseCaseProvider;

    public MyFirebaseMessagingService_MembersInjector(Provider userUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector create(Provider userUseCaseProvider) {
        return new MyFirebaseMessagingService_MembersInjector(userUseCaseProvider);
    }

    /**
     * Assigns the field directly, so the field must be non-private and non-final. Null is stored
     * unchanged.
     */
    public static void injectUserUseCase(MyFirebaseMessagingService instance, UserUseCase userUseCase) {
        instance.userUseCase = userUseCase;
    }

    public void injectMembers(MyFirebaseMessagingService instance) {
        injectUserUseCase(instance, (UserUseCase) this.userUseCaseProvider.get());
    }

    public void injectMembers(Object object) {
        injectMembers((MyFirebaseMessagingService) object);
    }
}
