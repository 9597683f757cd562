/*
 * Injects a DomoUseCase into SupportCommentListFragment.domoUseCase through one provider, which is
 * queried only when injectMembers runs.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.DomoUseCase;

public final class SupportCommentListFragment_MembersInjector implements MembersInjector<SupportCommentListFragment> {
    private final M5.Provider<DomoUseCase> domoUseCaseProvider;

    public SupportCommentListFragment_MembersInjector(
      M5.Provider<DomoUseCase> domoUseCaseProvider) {
        this.domoUseCaseProvider = domoUseCaseProvider;
    }

    public static MembersInjector<SupportCommentListFragment> create(
      M5.Provider<DomoUseCase> domoUseCaseProvider) {
        return new SupportCommentListFragment_MembersInjector(domoUseCaseProvider);
    }

    /**
     * Public static setter that can be used without an injector instance. It assigns the field
     * with no checks, so null is stored as given.
     */
    public static void injectDomoUseCase(SupportCommentListFragment fragment,
        DomoUseCase domoUseCase) {
        fragment.domoUseCase = domoUseCase;
    }

    @Override
    public void injectMembers(SupportCommentListFragment instance) {
        // Repeated calls ask the provider again and overwrite the field.
        injectDomoUseCase(instance, domoUseCaseProvider.get());
    }
}
