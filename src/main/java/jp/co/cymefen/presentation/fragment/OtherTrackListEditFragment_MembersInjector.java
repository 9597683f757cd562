/*
 * Fills an OtherTrackListEditFragment's otherTrackUseCase and localDbRepo fields from two stored
 * providers. Construction only keeps the providers. Later, injectMembers calls each provider's
 * get() and passes the result to the matching static inject method. That method writes the
 * fragment field directly, so those fields must stay reachable from this package.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.usecase.OtherTrackUseCase;

public final class OtherTrackListEditFragment_MembersInjector implements MembersInjector<OtherTrackListEditFragment> {
    private final M5.Provider<OtherTrackUseCase> otherTrackUseCaseProvider;
    private final M5.Provider<LocalDbRepository> localDbRepoProvider;

    public OtherTrackListEditFragment_MembersInjector(M5.Provider<OtherTrackUseCase> otherTrackUseCaseProvider, M5.Provider<LocalDbRepository> localDbRepoProvider) {
        this.otherTrackUseCaseProvider = otherTrackUseCaseProvider;
        this.localDbRepoProvider = localDbRepoProvider;
    }

    public static MembersInjector<OtherTrackListEditFragment> create(M5.Provider<OtherTrackUseCase> otherTrackUseCaseProvider, M5.Provider<LocalDbRepository> localDbRepoProvider) {
        return new OtherTrackListEditFragment_MembersInjector(otherTrackUseCaseProvider, localDbRepoProvider);
    }

    public static void injectOtherTrackUseCase(OtherTrackListEditFragment fragment, OtherTrackUseCase otherTrackUseCase) {
        fragment.otherTrackUseCase = otherTrackUseCase;
    }

    public static void injectLocalDbRepo(OtherTrackListEditFragment fragment, LocalDbRepository localDbRepo) {
        fragment.localDbRepo = localDbRepo;
    }

    @Override
    public void injectMembers(OtherTrackListEditFragment instance) {
        // The use case is set first and the repository second, so if the second get() throws, the
        // fragment keeps the new use case and an unassigned repository.
        injectOtherTrackUseCase(instance, otherTrackUseCaseProvider.get());
        injectLocalDbRepo(instance, localDbRepoProvider.get());
    }
}
