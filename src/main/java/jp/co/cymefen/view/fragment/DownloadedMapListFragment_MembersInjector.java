/*
 * Fills the four dependency fields of a DownloadedMapListFragment: the map, user and tile-download
 * use cases, plus the preference repository. The constructor, or create with the same argument
 * order, stores one provider per field. injectMembers then takes a value from each provider and
 * passes it to the matching static setter.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.TileDownloadUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DownloadedMapListFragment_MembersInjector implements MembersInjector<DownloadedMapListFragment> {
  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<TileDownloadUseCase> tileDownloadUseCaseProvider;

  public DownloadedMapListFragment_MembersInjector(Provider<MapUseCase> mapUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<TileDownloadUseCase> tileDownloadUseCaseProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.tileDownloadUseCaseProvider = tileDownloadUseCaseProvider;
  }

  public static MembersInjector<DownloadedMapListFragment> create(
      Provider<MapUseCase> mapUseCaseProvider, Provider<UserUseCase> userUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<TileDownloadUseCase> tileDownloadUseCaseProvider) {
    return new DownloadedMapListFragment_MembersInjector(mapUseCaseProvider, userUseCaseProvider, preferenceRepoProvider, tileDownloadUseCaseProvider);
  }

  /**
   * Fetches from each provider in turn and assigns as it goes, starting with the map use case and
   * ending with tile download. If a get() throws, fields set earlier stay set and the later ones
   * are left untouched.
   */
  @Override
  public void injectMembers(DownloadedMapListFragment instance) {
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectTileDownloadUseCase(instance, tileDownloadUseCaseProvider.get());
  }

  /**
   * The static setters let a caller set one field with an already built value, bypassing the
   * providers. Each writes the field directly, so that field must be reachable from this package.
   */
  public static void injectMapUseCase(DownloadedMapListFragment instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectUserUseCase(DownloadedMapListFragment instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  /**
   * Stores the argument as is; no null check is made, so a null repository is accepted.
   */
  public static void injectPreferenceRepo(DownloadedMapListFragment instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectTileDownloadUseCase(DownloadedMapListFragment instance,
      TileDownloadUseCase tileDownloadUseCase) {
    instance.tileDownloadUseCase = tileDownloadUseCase;
  }
}
