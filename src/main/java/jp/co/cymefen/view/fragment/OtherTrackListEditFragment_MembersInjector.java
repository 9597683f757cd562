/*
 * Sets two fields of an OtherTrackListEditFragment: otherTrackUseCase, typed OtherActivityUseCase,
 * and localDbRepo, typed LocalDbRepository. Both Providers are fixed at construction.
 * injectMembers calls get() on each in turn and passes the values to the static setters, which
 * assign the fields directly.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.usecase.OtherActivityUseCase;

public final class OtherTrackListEditFragment_MembersInjector implements MembersInjector<OtherTrackListEditFragment> {
  private final Provider<OtherActivityUseCase> otherTrackUseCaseProvider;

  private final Provider<LocalDbRepository> localDbRepoProvider;

  @Override
  public void injectMembers(OtherTrackListEditFragment instance) {
    // The use case is fetched and assigned before the repository is fetched. If the second get()
    // throws, otherTrackUseCase is already set on the instance and localDbRepo keeps its earlier
    // value.
    injectOtherTrackUseCase(instance, otherTrackUseCaseProvider.get());
    injectLocalDbRepo(instance, localDbRepoProvider.get());
  }

  public OtherTrackListEditFragment_MembersInjector(Provider<OtherActivityUseCase> otherTrackUseCaseProvider,
      Provider<LocalDbRepository> localDbRepoProvider) {
    this.otherTrackUseCaseProvider = otherTrackUseCaseProvider;
    this.localDbRepoProvider = localDbRepoProvider;
  }

  public static MembersInjector<OtherTrackListEditFragment> create(
      Provider<OtherActivityUseCase> otherTrackUseCaseProvider, Provider<LocalDbRepository> localDbRepoProvider) {
    return new OtherTrackListEditFragment_MembersInjector(otherTrackUseCaseProvider, localDbRepoProvider);
  }

  public static void injectOtherTrackUseCase(OtherTrackListEditFragment instance,
      OtherActivityUseCase otherTrackUseCase) {
    instance.otherTrackUseCase = otherTrackUseCase;
  }

  public static void injectLocalDbRepo(OtherTrackListEditFragment instance,
      LocalDbRepository localDbRepo) {
    instance.localDbRepo = localDbRepo;
  }
}
