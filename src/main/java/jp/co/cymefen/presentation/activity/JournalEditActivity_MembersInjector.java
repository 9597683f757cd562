/*
 * Fills the journalUseCase, userUseCase and toolTipUseCase fields of a JournalEditActivity. The
 * three providers passed to the constructor or to create() are kept. Each injectMembers call asks
 * every one of them for a value and hands it to the matching static inject method, which only
 * assigns the field. The static methods can also be called directly when the values are already in
 * hand.
 */
package jp.co.cymefen.presentation.activity;

import ab.a_2;

import vc.m1_2;
import vc.t1_2;
import vc.v_2;

public final class JournalEditActivity_MembersInjector implements a_2<JournalEditActivity> {
    private final lc.a_2<v_2> journalUseCaseProvider;
    private final lc.a_2<t1_2> userUseCaseProvider;
    private final lc.a_2<m1_2> toolTipUseCaseProvider;

    public JournalEditActivity_MembersInjector(lc.a_2<v_2> journalUseCaseProvider,
            lc.a_2<t1_2> userUseCaseProvider, lc.a_2<m1_2> toolTipUseCaseProvider) {
        this.journalUseCaseProvider = journalUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    }

    public static a_2<JournalEditActivity> create(
            lc.a_2<v_2> journalUseCaseProvider,
            lc.a_2<t1_2> userUseCaseProvider,
            lc.a_2<m1_2> toolTipUseCaseProvider) {
        return new JournalEditActivity_MembersInjector(journalUseCaseProvider, userUseCaseProvider, toolTipUseCaseProvider);
    }

    public static void injectJournalUseCase(JournalEditActivity instance, v_2 journalUseCase) {
        instance.journalUseCase = journalUseCase;
    }

    public static void injectToolTipUseCase(JournalEditActivity instance, m1_2 toolTipUseCase) {
        instance.toolTipUseCase = toolTipUseCase;
    }

    public static void injectUserUseCase(JournalEditActivity instance, t1_2 userUseCase) {
        instance.userUseCase = userUseCase;
    }

    @Override
    public void injectMembers(JournalEditActivity instance) {
        // Fields are set in the order journal, user, tooltip; if a get() throws, the fields after
        // it stay unset.
        injectJournalUseCase(instance, journalUseCaseProvider.get());
        injectUserUseCase(instance, userUseCaseProvider.get());
        injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
    }
}
