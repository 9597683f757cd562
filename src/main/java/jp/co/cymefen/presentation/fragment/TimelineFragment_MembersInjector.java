/*
 * Provides a TimelineFragment with a UserUseCase and a DomoSendManager. The constructor stores
 * both providers. injectMembers resolves them in that order and assigns the fragment's userUseCase
 * and domoSendManager fields through public static setters.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class TimelineFragment_MembersInjector implements MembersInjector<TimelineFragment> {
    private final M5.Provider<UserUseCase> userUseCaseProvider;
    private final M5.Provider<DomoSendManager> domoSendManagerProvider;

    public TimelineFragment_MembersInjector(M5.Provider<UserUseCase> userUseCaseProvider, M5.Provider<DomoSendManager> domoSendManagerProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.domoSendManagerProvider = domoSendManagerProvider;
    }

    public static MembersInjector<TimelineFragment> create(M5.Provider<UserUseCase> userUseCaseProvider, M5.Provider<DomoSendManager> domoSendManagerProvider) {
        return new TimelineFragment_MembersInjector(userUseCaseProvider, domoSendManagerProvider);
    }

    public static void injectUserUseCase(TimelineFragment fragment, UserUseCase userUseCase) {
        fragment.userUseCase = userUseCase;
    }

    /**
     * Plain field assignment with no null check, so a null manager is stored as given.
     */
    public static void injectDomoSendManager(TimelineFragment fragment,
        DomoSendManager domoSendManager) {
        fragment.domoSendManager = domoSendManager;
    }

    @Override
    public void injectMembers(TimelineFragment instance) {
        // The user use case is set first, so if the DomoSendManager provider throws, userUseCase
        // is already replaced while domoSendManager is not.
        injectUserUseCase(instance, userUseCaseProvider.get());
        injectDomoSendManager(instance, domoSendManagerProvider.get());
    }
}
