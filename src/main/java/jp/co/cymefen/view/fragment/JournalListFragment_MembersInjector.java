package jp.co.cymefen.view.fragment;

import injection.MembersInjector;

import providers.Module;

import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

/**
 * Assigns two dependencies directly into JournalListFragment fields, which must therefore be
 * visible in this package.
 */
public final class JournalListFragment_MembersInjector implements MembersInjector<JournalListFragment> {
    private final Module domoSendManagerProvider;
    private final Module internalUrlUseCaseProvider;

    public JournalListFragment_MembersInjector(Module domoSendManagerProvider, Module internalUrlUseCaseProvider) {
        this.domoSendManagerProvider = domoSendManagerProvider;
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static MembersInjector<JournalListFragment> create(Module domoSendManagerProvider, Module internalUrlUseCaseProvider) {
        return new JournalListFragment_MembersInjector(domoSendManagerProvider, internalUrlUseCaseProvider);
    }

    /**
     * Providers are read in declaration order; a failing provider leaves later fields unset.
     */
    public void injectMembers(JournalListFragment journalListFragment) {
        injectDomoSendManager(journalListFragment, (DomoSendManager) this.domoSendManagerProvider.get());
        injectInternalUrlUseCase(journalListFragment, (NotificationUrlRouter) this.internalUrlUseCaseProvider.get());
    }

    public static void injectDomoSendManager(JournalListFragment instance, DomoSendManager domoSendManager) {
        instance.domoSendManager = domoSendManager;
    }

    public static void injectInternalUrlUseCase(JournalListFragment instance, NotificationUrlRouter internalUrlUseCase) {
        instance.internalUrlUseCase = internalUrlUseCase;
    }
}
