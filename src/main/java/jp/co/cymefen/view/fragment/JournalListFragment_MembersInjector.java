/*
 * Injects a DomoSendManager and a NotificationUrlRouter into a JournalListFragment. injectMembers
 * takes one value from each provider and passes it to a static setter. Each setter assigns the
 * fragment's field directly and can also be called alone.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

public final class JournalListFragment_MembersInjector implements MembersInjector<JournalListFragment> {
    private final Provider domoSendManagerProvider;
    private final Provider internalUrlUseCaseProvider;

    public JournalListFragment_MembersInjector(Provider domoSendManagerProvider, Provider internalUrlUseCaseProvider) {
        this.domoSendManagerProvider = domoSendManagerProvider;
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static MembersInjector<JournalListFragment> create(Provider domoSendManagerProvider, Provider internalUrlUseCaseProvider) {
        return new JournalListFragment_MembersInjector(domoSendManagerProvider, internalUrlUseCaseProvider);
    }

    /**
     * The send manager is set first and the URL router second. Each value is cast, so a provider
     * that yields a different type makes injection fail with ClassCastException.
     */
    public void injectMembers(JournalListFragment journalListFragment) {
        injectDomoSendManager(journalListFragment, (DomoSendManager) this.domoSendManagerProvider.get());
        injectInternalUrlUseCase(journalListFragment, (NotificationUrlRouter) this.internalUrlUseCaseProvider.get());
    }

    /**
     * Writes the field directly, with no null check; calling it again replaces the earlier value.
     */
    public static void injectDomoSendManager(JournalListFragment instance, DomoSendManager domoSendManager) {
        instance.domoSendManager = domoSendManager;
    }

    public static void injectInternalUrlUseCase(JournalListFragment instance, NotificationUrlRouter internalUrlUseCase) {
        instance.internalUrlUseCase = internalUrlUseCase;
    }
}
