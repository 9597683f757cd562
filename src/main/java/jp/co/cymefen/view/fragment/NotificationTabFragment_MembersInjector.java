/*
 * Injects a UserUseCase and a NotificationUseCase into a NotificationTabFragment. injectMembers
 * takes one value from each provider and stores it through a static setter. The setters write the
 * fragment's fields directly and may also be called one at a time.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.NotificationUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class NotificationTabFragment_MembersInjector implements MembersInjector<NotificationTabFragment> {
    private final Provider userUseCaseProvider;
    private final Provider notificationUseCaseProvider;

    public NotificationTabFragment_MembersInjector(Provider userUseCaseProvider, Provider notificationUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.notificationUseCaseProvider = notificationUseCaseProvider;
    }

    public static MembersInjector<NotificationTabFragment> create(Provider userUseCaseProvider, Provider notificationUseCaseProvider) {
        return new NotificationTabFragment_MembersInjector(userUseCaseProvider, notificationUseCaseProvider);
    }

    /**
     * The user use case is set first, then the notification use case. Each value is cast, so a
     * provider with the wrong type throws ClassCastException and leaves the later field unset.
     */
    public void injectMembers(NotificationTabFragment notificationTabFragment) {
        injectUserUseCase(notificationTabFragment, (UserUseCase) this.userUseCaseProvider.get());
        injectNotificationUseCase(notificationTabFragment, (NotificationUseCase) this.notificationUseCaseProvider.get());
    }

    /**
     * Plain assignment with no null check; a repeated call replaces the earlier value.
     */
    public static void injectNotificationUseCase(NotificationTabFragment instance, NotificationUseCase notificationUseCase) {
        instance.notificationUseCase = notificationUseCase;
    }

    public static void injectUserUseCase(NotificationTabFragment instance, UserUseCase userUseCase) {
        instance.userUseCase = userUseCase;
    }
}
