/*
 * Sets the three use-case fields of a MapDownloadService from stored providers. injectMembers
 * resolves each provider once and delegates to a static setter per field; the setters also work
 * alone with ready objects.
 */
package jp.co.cymefen.view.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.TileDownloadUseCase;

public final class MapDownloadService_MembersInjector implements MembersInjector<MapDownloadService> {
  private final Provider mapUseCaseProvider;

  private final Provider memoUseCaseProvider;

  private final Provider tileDownloadUseCaseProvider;

  /**
   * Keeps the providers unresolved until injection.
   */
  public MapDownloadService_MembersInjector(Provider mapUseCaseProvider,
      Provider memoUseCaseProvider, Provider tileDownloadUseCaseProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.memoUseCaseProvider = memoUseCaseProvider;
    this.tileDownloadUseCaseProvider = tileDownloadUseCaseProvider;
  }

  /**
   * Returns the injector as MembersInjector<MapDownloadService>, same argument order as the
   * constructor.
   */
  public static MembersInjector<MapDownloadService> create(Provider mapUseCaseProvider,
      Provider memoUseCaseProvider, Provider tileDownloadUseCaseProvider) {
    return new MapDownloadService_MembersInjector(mapUseCaseProvider, memoUseCaseProvider, tileDownloadUseCaseProvider);
  }

  @Override
  public void injectMembers(MapDownloadService instance) {
    injectMapUseCase(instance, (MapUseCase) mapUseCaseProvider.get());
    injectMemoUseCase(instance, (MemoUseCase) memoUseCaseProvider.get());
    injectTileDownloadUseCase(instance, (TileDownloadUseCase) tileDownloadUseCaseProvider.get());
  }

  /**
   * Direct field assignment that replaces any previous value.
   */
  public static void injectMapUseCase(MapDownloadService instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectMemoUseCase(MapDownloadService instance, MemoUseCase memoUseCase) {
    instance.memoUseCase = memoUseCase;
  }

  /**
   * Assigns tileDownloadUseCase with no null check.
   */
  public static void injectTileDownloadUseCase(MapDownloadService instance,
      TileDownloadUseCase tileDownloadUseCase) {
    instance.tileDownloadUseCase = tileDownloadUseCase;
  }
}
