/*
 * Fills three fields of a MessageDetailActivity (messageUseCase, userUseCase and
 * internalUrlUseCase) from three providers kept since construction. injectMembers fetches each
 * value and passes it to the matching static setter, and each setter can also be called alone to
 * replace one field.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.L_2;
import jp.co.cymefen.domain.usecase.u0_2;
import jp.co.cymefen.domain.usecase.v_2;

public final class MessageDetailActivity_MembersInjector implements a_2<MessageDetailActivity> {
    private final M5.a_2<v_2> internalUrlUseCaseProvider;
    private final M5.a_2<L_2> messageUseCaseProvider;
    private final M5.a_2<u0_2> userUseCaseProvider;

    /**
     * Parameters come in the order messageUseCaseProvider, userUseCaseProvider,
     * internalUrlUseCaseProvider, which is not the field declaration order; the differing type
     * arguments make a swapped argument fail to compile.
     */
    public MessageDetailActivity_MembersInjector(M5.a_2<L_2> messageUseCaseProvider, M5.a_2<u0_2> userUseCaseProvider, M5.a_2<v_2> internalUrlUseCaseProvider) {
        this.messageUseCaseProvider = messageUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static a_2<MessageDetailActivity> create(M5.a_2<L_2> messageUseCaseProvider, M5.a_2<u0_2> userUseCaseProvider, M5.a_2<v_2> internalUrlUseCaseProvider) {
        return new MessageDetailActivity_MembersInjector(messageUseCaseProvider, userUseCaseProvider, internalUrlUseCaseProvider);
    }

    public static void injectInternalUrlUseCase(MessageDetailActivity obj, v_2 internalUrlUseCase) {
        obj.internalUrlUseCase = internalUrlUseCase;
    }

    public static void injectMessageUseCase(MessageDetailActivity obj, L_2 messageUseCase) {
        obj.messageUseCase = messageUseCase;
    }

    public static void injectUserUseCase(MessageDetailActivity obj, u0_2 userUseCase) {
        obj.userUseCase = userUseCase;
    }

    public void injectMembers(MessageDetailActivity messageDetailActivity) {
        // Fields are filled in this order; if a get() throws, fields written by earlier lines keep
        // their new values and later ones stay unchanged.
        injectMessageUseCase(messageDetailActivity, this.messageUseCaseProvider.get());
        injectUserUseCase(messageDetailActivity, this.userUseCaseProvider.get());
        injectInternalUrlUseCase(messageDetailActivity, this.internalUrlUseCaseProvider.get());
    }
}
