/*
 * Injects the message use case, the user use case and a NotificationUrlRouter into a
 * MessageDetailActivity. Each provider is resolved once per injectMembers call, in the order
 * message, user, router. Each result is written through a static setter into the activity's field.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.MessageUseCase;

public final class MessageDetailActivity_MembersInjector implements MembersInjector<MessageDetailActivity> {
    private final Provider<MessageUseCase> messageUseCaseProvider;
    private final Provider<UserUseCase> userUseCaseProvider;
    /**
     * Holds a NotificationUrlRouter even though the field and setter are named internalUrlUseCase;
     * the activity field of that name receives the router.
     */
    private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

    public MessageDetailActivity_MembersInjector(Provider<MessageUseCase> messageUseCaseProvider, Provider<UserUseCase> userUseCaseProvider, Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
        this.messageUseCaseProvider = messageUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static MembersInjector<MessageDetailActivity> create(Provider<MessageUseCase> messageUseCaseProvider, Provider<UserUseCase> userUseCaseProvider, Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
        return new MessageDetailActivity_MembersInjector(messageUseCaseProvider, userUseCaseProvider, internalUrlUseCaseProvider);
    }

    /**
     * Like the other setters, this assigns the value without checks and can be used on its own to
     * replace just the router.
     */
    public static void injectInternalUrlUseCase(MessageDetailActivity messageDetailActivity, NotificationUrlRouter notificationUrlRouter) {
        messageDetailActivity.internalUrlUseCase = notificationUrlRouter;
    }

    public static void injectMessageUseCase(MessageDetailActivity messageDetailActivity, MessageUseCase messageUseCase) {
        messageDetailActivity.messageUseCase = messageUseCase;
    }

    public static void injectUserUseCase(MessageDetailActivity messageDetailActivity, UserUseCase userUseCase) {
        messageDetailActivity.userUseCase = userUseCase;
    }

    /**
     * If one get throws, fields set earlier in this method keep their new values and the rest are
     * not touched.
     */
    public void injectMembers(MessageDetailActivity instance) {
        injectMessageUseCase(instance, this.messageUseCaseProvider.get());
        injectUserUseCase(instance, this.userUseCaseProvider.get());
        injectInternalUrlUseCase(instance, this.internalUrlUseCaseProvider.get());
    }
}
