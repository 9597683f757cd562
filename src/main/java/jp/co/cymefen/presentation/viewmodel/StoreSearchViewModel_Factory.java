/*
 * Produces StoreSearchViewModel from one StoreRepository provider; get() resolves the repository
 * and constructs a new view model on every call.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import jp.co.cymefen.data.repository.StoreRepository;

public final class StoreSearchViewModel_Factory implements Provider<StoreSearchViewModel> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  public StoreSearchViewModel_Factory(Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  @Override
  public StoreSearchViewModel get() {
    // The repository is fetched only now, so whatever the provider returns at call time is what
    // the view model receives.
    return newInstance(storeRepositoryProvider.get());
  }

  public static StoreSearchViewModel_Factory create(
      Provider<StoreRepository> storeRepositoryProvider) {
    return new StoreSearchViewModel_Factory(storeRepositoryProvider);
  }

  public static StoreSearchViewModel newInstance(StoreRepository storeRepository) {
    return new StoreSearchViewModel(storeRepository);
  }
}
