package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.ConversationsUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Injects a ConversationsUseCase into the field named conversionsUseCase, plus a UserUseCase.
 * The field name does not match the type name, so look up the field name when tracing usages.
 */
public final class MessageListActivity_MembersInjector implements a_2<MessageListActivity> {
    private final M5.a_2<ConversationsUseCase> conversionsUseCaseProvider;
    private final M5.a_2<UserUseCase> userUseCaseProvider;

    /**
     * The first argument supplies the ConversationsUseCase stored as conversionsUseCase. The
     * second supplies the UserUseCase.
     */
    public MessageListActivity_MembersInjector(M5.a_2<ConversationsUseCase> conversionsUseCaseProvider, M5.a_2<UserUseCase> userUseCaseProvider) {
        this.conversionsUseCaseProvider = conversionsUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static a_2<MessageListActivity> create(M5.a_2<ConversationsUseCase> conversionsUseCaseProvider, M5.a_2<UserUseCase> userUseCaseProvider) {
        return new MessageListActivity_MembersInjector(conversionsUseCaseProvider, userUseCaseProvider);
    }

    public static void injectConversionsUseCase(MessageListActivity obj, ConversationsUseCase conversionsUseCase) {
        obj.conversionsUseCase = conversionsUseCase;
    }

    public static void injectUserUseCase(MessageListActivity obj, UserUseCase userUseCase) {
        obj.userUseCase = userUseCase;
    }

    /**
     * Sets conversionsUseCase before userUseCase. A failing get() leaves the later field unset.
     */
    public void injectMembers(MessageListActivity messageListActivity) {
        injectConversionsUseCase(messageListActivity, this.conversionsUseCaseProvider.get());
        injectUserUseCase(messageListActivity, this.userUseCaseProvider.get());
    }
}
