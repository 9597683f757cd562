/*
 * Fills a NotificationTabFragment's userUseCase and notificationUseCase fields from two providers.
 * Nothing is fetched at construction; injectMembers calls get() on the user provider, then the
 * notification provider, casting each result and storing it through its static setter.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.NotificationUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class NotificationTabFragment_MembersInjector implements MembersInjector {
    private final M5.Provider notificationUseCaseProvider;
    private final M5.Provider userUseCaseProvider;

    /**
     * Takes the user use case provider first although its field is declared second; create() keeps
     * that order, so callers pass user first, notification second.
     */
    public NotificationTabFragment_MembersInjector(M5.Provider provider, M5.Provider provider2) {
        this.userUseCaseProvider = provider;
        this.notificationUseCaseProvider = provider2;
    }

    public static MembersInjector create(M5.Provider provider, M5.Provider provider2) {
        return new NotificationTabFragment_MembersInjector(provider, provider2);
    }

    public static void injectNotificationUseCase(NotificationTabFragment instance, NotificationUseCase notificationUseCase) {
        instance.notificationUseCase = notificationUseCase;
    }

    public static void injectUserUseCase(NotificationTabFragment instance, UserUseCase userUseCase) {
        instance.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((NotificationTabFragment) instance);
    }

    public void injectMembers(NotificationTabFragment instance) {
        injectUserUseCase(instance, (UserUseCase) this.userUseCaseProvider.get());
        injectNotificationUseCase(instance, (NotificationUseCase) this.notificationUseCaseProvider.get());
    }
}
