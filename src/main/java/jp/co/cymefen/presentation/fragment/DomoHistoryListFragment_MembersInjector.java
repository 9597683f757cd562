/*
 * Fills a DomoHistoryListFragment's user, domo and internal-URL use-case fields from three
 * providers stored at construction. Each injectMembers call takes one value from each provider,
 * user first, then domo, then internal URL, casts it and writes it through a static setter. The
 * setters assign the fragment's fields directly, so those fields must stay visible to this
 * package, and a caller can use a setter alone to set one field without a provider.
 */
package jp.co.cymefen.presentation.fragment;

import b5.a_2;

import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.InternalUrlUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DomoHistoryListFragment_MembersInjector implements a_2 {
    private final M5.a_2 domoUseCaseProvider;
    private final M5.a_2 internalUrlUseCaseProvider;
    private final M5.a_2 userUseCaseProvider;

    /**
     * Parameters arrive in the order user, domo, internalUrl, which is not the field order, and
     * create forwards them in that same order. If two providers are swapped, the casts in
     * injectMembers throw ClassCastException when the swapped values differ in type.
     */
    public DomoHistoryListFragment_MembersInjector(M5.a_2 userUseCaseProvider, M5.a_2 domoUseCaseProvider, M5.a_2 internalUrlUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.domoUseCaseProvider = domoUseCaseProvider;
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static a_2 create(M5.a_2 userUseCaseProvider, M5.a_2 domoUseCaseProvider, M5.a_2 internalUrlUseCaseProvider) {
        return new DomoHistoryListFragment_MembersInjector(userUseCaseProvider, domoUseCaseProvider, internalUrlUseCaseProvider);
    }

    public static void injectDomoUseCase(DomoHistoryListFragment domoHistoryListFragment, DomoUseCase domoUseCase) {
        domoHistoryListFragment.domoUseCase = domoUseCase;
    }

    public static void injectInternalUrlUseCase(DomoHistoryListFragment domoHistoryListFragment, InternalUrlUseCase internalUrlUseCase) {
        domoHistoryListFragment.internalUrlUseCase = internalUrlUseCase;
    }

    public static void injectUserUseCase(DomoHistoryListFragment domoHistoryListFragment, UserUseCase userUseCase) {
        domoHistoryListFragment.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        // Any object that is not a DomoHistoryListFragment fails this cast with
        // ClassCastException. Null passes the cast and then throws NullPointerException at the
        // first field write.
        injectMembers((DomoHistoryListFragment) instance);
    }

    public void injectMembers(DomoHistoryListFragment domoHistoryListFragment) {
        injectUserUseCase(domoHistoryListFragment, (UserUseCase) this.userUseCaseProvider.get());
        injectDomoUseCase(domoHistoryListFragment, (DomoUseCase) this.domoUseCaseProvider.get());
        injectInternalUrlUseCase(domoHistoryListFragment, (InternalUrlUseCase) this.internalUrlUseCaseProvider.get());
    }
}
