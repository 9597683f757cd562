/*
 * Fills two fields of a TimelineFragment, domoSendManager and internalUrlUseCase, from Providers
 * captured at construction. The typed injectMembers pulls one value from each Provider and hands
 * it to the matching static setter, the send manager first, then the NotificationUrlRouter.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

public final class TimelineFragment_MembersInjector implements MembersInjector {
    private final Provider domoSendManagerProvider;
    /**
     * Its value is cast to NotificationUrlRouter and stored in the fragment's internalUrlUseCase
     * field.
     */
    private final Provider internalUrlUseCaseProvider;

    public TimelineFragment_MembersInjector(Provider domoSendManagerProvider, Provider internalUrlUseCaseProvider) {
        this.domoSendManagerProvider = domoSendManagerProvider;
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static MembersInjector create(Provider domoSendManagerProvider, Provider internalUrlUseCaseProvider) {
        return new TimelineFragment_MembersInjector(domoSendManagerProvider, internalUrlUseCaseProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        injectMembers((TimelineFragment) instance);
    }

    public static void injectDomoSendManager(TimelineFragment instance, DomoSendManager domoSendManager) {
        instance.domoSendManager = domoSendManager;
    }

    public static void injectInternalUrlUseCase(TimelineFragment instance, NotificationUrlRouter notificationUrlRouter) {
        instance.internalUrlUseCase = notificationUrlRouter;
    }

    public void injectMembers(TimelineFragment instance) {
        injectDomoSendManager(instance, (DomoSendManager) this.domoSendManagerProvider.get());
        // If this Provider returns another type, a ClassCastException is thrown here after
        // domoSendManager has already been assigned.
        injectInternalUrlUseCase(instance, (NotificationUrlRouter) this.internalUrlUseCaseProvider.get());
    }
}
