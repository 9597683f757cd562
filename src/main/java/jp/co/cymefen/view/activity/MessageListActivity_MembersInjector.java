/*
 * Sets the two dependencies of a MessageListActivity, a MessageUseCase and a UserUseCase. Inside
 * injectMembers, each is pulled from its stored provider and written through a static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.MessageUseCase;

public final class MessageListActivity_MembersInjector implements MembersInjector<MessageListActivity> {
    /**
     * Provides a MessageUseCase under the name conversionsUseCase, which is also the name of the
     * activity field it fills; the type and the name do not match.
     */
    private final Provider<MessageUseCase> conversionsUseCaseProvider;
    private final Provider<UserUseCase> userUseCaseProvider;

    public MessageListActivity_MembersInjector(Provider<MessageUseCase> conversionsUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
        this.conversionsUseCaseProvider = conversionsUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector<MessageListActivity> create(Provider<MessageUseCase> conversionsUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
        return new MessageListActivity_MembersInjector(conversionsUseCaseProvider, userUseCaseProvider);
    }

    public static void injectConversionsUseCase(MessageListActivity messageListActivity, MessageUseCase messageUseCase) {
        messageListActivity.conversionsUseCase = messageUseCase;
    }

    public static void injectUserUseCase(MessageListActivity messageListActivity, UserUseCase userUseCase) {
        messageListActivity.userUseCase = userUseCase;
    }

    /**
     * The message use case is assigned before the user use case; a failure in the first get leaves
     * both fields unchanged.
     */
    public void injectMembers(MessageListActivity instance) {
        injectConversionsUseCase(instance, this.conversionsUseCaseProvider.get());
        injectUserUseCase(instance, this.userUseCaseProvider.get());
    }
}
