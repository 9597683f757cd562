/*
 * Sets the domoSendManager field of a JournalListFragment from one provider, calling get() once
 * per injectMembers call and casting the result to DomoSendManager.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.domain.module.DomoSendManager;

public final class JournalListFragment_MembersInjector implements MembersInjector {
    private final M5.Provider domoSendManagerProvider;

    public JournalListFragment_MembersInjector(M5.Provider provider) {
        this.domoSendManagerProvider = provider;
    }

    public static MembersInjector create(M5.Provider provider) {
        return new JournalListFragment_MembersInjector(provider);
    }

    public static void injectDomoSendManager(JournalListFragment instance, DomoSendManager domoSendManager) {
        instance.domoSendManager = domoSendManager;
    }

    /**
     * A wrong argument type fails the cast before the provider is asked; null passes the cast,
     * then throws NullPointerException after get() has run.
     */
    public void injectMembers(Object instance) {
        injectMembers((JournalListFragment) instance);
    }

    public void injectMembers(JournalListFragment instance) {
        injectDomoSendManager(instance, (DomoSendManager) this.domoSendManagerProvider.get());
    }
}
