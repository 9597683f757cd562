/*
 * Fills the mapUseCase, userUseCase and localUserDataRepo fields of a DownloadedMapListActivity
 * from three providers. injectMembers sets all three in one call, while each static inject method
 * sets a single field from a provider passed in by the caller. The fields are assigned directly,
 * so they must stay accessible from this package.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import jp.co.cymefen.data.repository.LocalUserDataRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

import javax.inject.Provider;

public final class DownloadedMapListActivity_MembersInjector implements MembersInjector<DownloadedMapListActivity> {
  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<LocalUserDataRepository> localUserDataRepoProvider;

  /**
   * Only stores the providers; nothing is fetched until injection, and each injectMembers call
   * invokes get() on every provider again.
   */
  public DownloadedMapListActivity_MembersInjector(Provider<MapUseCase> mapUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<LocalUserDataRepository> localUserDataRepoProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.localUserDataRepoProvider = localUserDataRepoProvider;
  }

  public static MembersInjector<DownloadedMapListActivity> create(
      Provider<MapUseCase> mapUseCaseProvider, Provider<UserUseCase> userUseCaseProvider, Provider<LocalUserDataRepository> localUserDataRepoProvider) {
    return new DownloadedMapListActivity_MembersInjector(mapUseCaseProvider, userUseCaseProvider, localUserDataRepoProvider);
  }

  @Override
  public void injectMembers(DownloadedMapListActivity instance) {
    // A null activity fails fast with a NullPointerException before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mapUseCase = mapUseCaseProvider.get();
    instance.userUseCase = userUseCaseProvider.get();
    instance.localUserDataRepo = localUserDataRepoProvider.get();
  }

  /**
   * Sets only mapUseCase, reading from the provider given here rather than one held by an injector
   * instance.
   */
  public static void injectMapUseCase(DownloadedMapListActivity instance, Provider<MapUseCase> mapUseCaseProvider) {
    instance.mapUseCase = mapUseCaseProvider.get();
  }

  public static void injectUserUseCase(DownloadedMapListActivity instance, Provider<UserUseCase> userUseCaseProvider) {
    instance.userUseCase = userUseCaseProvider.get();
  }

  public static void injectLocalUserDataRepo(DownloadedMapListActivity instance, Provider<LocalUserDataRepository> localUserDataRepoProvider) {
    instance.localUserDataRepo = localUserDataRepoProvider.get();
  }
}
