/*
 * Sets the DomoUseCase field of a SupportCommentListFragment from a Provider held since
 * construction. The Object-typed injectMembers casts its argument and forwards to the typed
 * overload, which calls the Provider once per injection and passes the result to the static
 * setter.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.DomoUseCase;

public final class SupportCommentListFragment_MembersInjector implements MembersInjector {
    /**
     * Queried on every injectMembers call, so each injection stores whatever this Provider returns
     * at that moment.
     */
    private final Provider domoUseCaseProvider;

    public SupportCommentListFragment_MembersInjector(Provider domoUseCaseProvider) {
        this.domoUseCaseProvider = domoUseCaseProvider;
    }

    public static MembersInjector create(Provider domoUseCaseProvider) {
        return new SupportCommentListFragment_MembersInjector(domoUseCaseProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        // An argument that is not a SupportCommentListFragment fails here with ClassCastException
        // before the Provider is touched.
        injectMembers((SupportCommentListFragment) instance);
    }

    public static void injectDomoUseCase(SupportCommentListFragment instance, DomoUseCase domoUseCase) {
        instance.domoUseCase = domoUseCase;
    }

    public void injectMembers(SupportCommentListFragment instance) {
        injectDomoUseCase(instance, (DomoUseCase) this.domoUseCaseProvider.get());
    }
}
