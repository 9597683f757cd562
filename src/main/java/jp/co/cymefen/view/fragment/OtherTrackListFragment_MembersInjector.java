/*
 * Sets otherTrackUseCase (an OtherActivityUseCase) and localDbRepo (a LocalDbRepository) on an
 * OtherTrackListFragment. create and the constructor both just store the two Providers. Each
 * injectMembers call draws one value from each Provider and writes it through the matching static
 * setter.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.usecase.OtherActivityUseCase;

public final class OtherTrackListFragment_MembersInjector implements MembersInjector<OtherTrackListFragment> {
  private final Provider<OtherActivityUseCase> otherTrackUseCaseProvider;

  private final Provider<LocalDbRepository> localDbRepoProvider;

  @Override
  public void injectMembers(OtherTrackListFragment instance) {
    injectOtherTrackUseCase(instance, otherTrackUseCaseProvider.get());
    // Runs after the use-case assignment. Calling injectMembers again re-reads both Providers and
    // overwrites both fields.
    injectLocalDbRepo(instance, localDbRepoProvider.get());
  }

  public OtherTrackListFragment_MembersInjector(Provider<OtherActivityUseCase> otherTrackUseCaseProvider,
      Provider<LocalDbRepository> localDbRepoProvider) {
    this.otherTrackUseCaseProvider = otherTrackUseCaseProvider;
    this.localDbRepoProvider = localDbRepoProvider;
  }

  public static MembersInjector<OtherTrackListFragment> create(
      Provider<OtherActivityUseCase> otherTrackUseCaseProvider, Provider<LocalDbRepository> localDbRepoProvider) {
    return new OtherTrackListFragment_MembersInjector(otherTrackUseCaseProvider, localDbRepoProvider);
  }

  public static void injectOtherTrackUseCase(OtherTrackListFragment instance,
      OtherActivityUseCase otherTrackUseCase) {
    instance.otherTrackUseCase = otherTrackUseCase;
  }

  public static void injectLocalDbRepo(OtherTrackListFragment instance,
      LocalDbRepository localDbRepo) {
    // Assigns the argument as given, so passing null clears localDbRepo.
    instance.localDbRepo = localDbRepo;
  }
}
