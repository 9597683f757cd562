package jp.co.cymefen.view.fragment;

import injection.MembersInjector;

import providers.Module;

import jp.co.cymefen.domain.usecase.NotificationUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Assigns the user and notification use cases into NotificationTabFragment fields.
 */
public final class NotificationTabFragment_MembersInjector implements MembersInjector<NotificationTabFragment> {
    private final Module userUseCaseProvider;
    private final Module notificationUseCaseProvider;

    public NotificationTabFragment_MembersInjector(Module userUseCaseProvider, Module notificationUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.notificationUseCaseProvider = notificationUseCaseProvider;
    }

    public static MembersInjector<NotificationTabFragment> create(Module userUseCaseProvider, Module notificationUseCaseProvider) {
        return new NotificationTabFragment_MembersInjector(userUseCaseProvider, notificationUseCaseProvider);
    }

    /**
     * The user use case is fetched first; a failing provider leaves the notification use case
     * unset.
     */
    public void injectMembers(NotificationTabFragment notificationTabFragment) {
        injectUserUseCase(notificationTabFragment, (UserUseCase) this.userUseCaseProvider.get());
        injectNotificationUseCase(notificationTabFragment, (NotificationUseCase) this.notificationUseCaseProvider.get());
    }

    public static void injectNotificationUseCase(NotificationTabFragment instance, NotificationUseCase notificationUseCase) {
        instance.notificationUseCase = notificationUseCase;
    }

    public static void injectUserUseCase(NotificationTabFragment instance, UserUseCase userUseCase) {
        instance.userUseCase = userUseCase;
    }
}
