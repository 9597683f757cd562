/*
 * Creates SanpoPortalViewModel from a single MapUseCase provider. create() or the constructor
 * stores the provider, and get() resolves it and passes the value to newInstance, which calls the
 * view model constructor.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import jp.co.cymefen.domain.usecase.MapUseCase;

public final class SanpoPortalViewModel_Factory implements Provider<SanpoPortalViewModel> {
  private final Provider<MapUseCase> mapUseCaseProvider;

  public SanpoPortalViewModel_Factory(Provider<MapUseCase> mapUseCaseProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
  }

  @Override
  public SanpoPortalViewModel get() {
    // Asks the provider again on every call and returns a new view model each time.
    return newInstance(mapUseCaseProvider.get());
  }

  public static SanpoPortalViewModel_Factory create(Provider<MapUseCase> mapUseCaseProvider) {
    return new SanpoPortalViewModel_Factory(mapUseCaseProvider);
  }

  public static SanpoPortalViewModel newInstance(MapUseCase mapUseCase) {
    return new SanpoPortalViewModel(mapUseCase);
  }
}
