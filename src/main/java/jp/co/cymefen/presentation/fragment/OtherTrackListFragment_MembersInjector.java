/*
 * Sets an OtherTrackListFragment's otherTrackUseCase and localDbRepo from two providers held since
 * construction. Only injectMembers calls get(), once per provider per call. Calling it twice
 * fetches again and overwrites both fields.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.usecase.OtherTrackUseCase;

public final class OtherTrackListFragment_MembersInjector implements MembersInjector<OtherTrackListFragment> {
    private final M5.Provider<OtherTrackUseCase> otherTrackUseCaseProvider;
    private final M5.Provider<LocalDbRepository> localDbRepoProvider;

    public OtherTrackListFragment_MembersInjector(M5.Provider<OtherTrackUseCase> otherTrackUseCaseProvider, M5.Provider<LocalDbRepository> localDbRepoProvider) {
        this.otherTrackUseCaseProvider = otherTrackUseCaseProvider;
        this.localDbRepoProvider = localDbRepoProvider;
    }

    public static MembersInjector<OtherTrackListFragment> create(M5.Provider<OtherTrackUseCase> otherTrackUseCaseProvider, M5.Provider<LocalDbRepository> localDbRepoProvider) {
        return new OtherTrackListFragment_MembersInjector(otherTrackUseCaseProvider, localDbRepoProvider);
    }

    /**
     * Assigns the field without any null check, so a null argument is stored as is. Being public
     * and static, it can be called without an injector instance.
     */
    public static void injectOtherTrackUseCase(OtherTrackListFragment fragment, OtherTrackUseCase otherTrackUseCase) {
        fragment.otherTrackUseCase = otherTrackUseCase;
    }

    public static void injectLocalDbRepo(OtherTrackListFragment fragment, LocalDbRepository localDbRepo) {
        fragment.localDbRepo = localDbRepo;
    }

    @Override
    public void injectMembers(OtherTrackListFragment instance) {
        // Arguments are evaluated before the setter runs, so with a null instance get() is still
        // called before the NullPointerException from the field write.
        injectOtherTrackUseCase(instance, otherTrackUseCaseProvider.get());
        injectLocalDbRepo(instance, localDbRepoProvider.get());
    }
}
