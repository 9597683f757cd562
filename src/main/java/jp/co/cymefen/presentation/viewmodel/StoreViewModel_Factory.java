/*
 * Builds StoreViewModel from four dependency providers, which are stored at construction and
 * queried only inside get(). get() forwards the resolved values to newInstance, so every call
 * yields a new view model.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import jp.co.cymefen.data.repository.BrazeRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.StoreRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class StoreViewModel_Factory implements Provider<StoreViewModel> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<BrazeRepository> brazeRepositoryProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public StoreViewModel_Factory(Provider<StoreRepository> storeRepositoryProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<BrazeRepository> brazeRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // The constructor only stores references; nothing is resolved or checked until get().
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.brazeRepositoryProvider = brazeRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public StoreViewModel get() {
    // Left-to-right argument evaluation means the store repository provider is asked first; an
    // exception from any provider leaves the later ones untouched and produces no view model.
    return newInstance(storeRepositoryProvider.get(), userUseCaseProvider.get(), brazeRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }

  public static StoreViewModel_Factory create(Provider<StoreRepository> storeRepositoryProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<BrazeRepository> brazeRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // Static counterpart of the constructor, with the same parameter order.
    return new StoreViewModel_Factory(storeRepositoryProvider, userUseCaseProvider, brazeRepositoryProvider, preferenceRepositoryProvider);
  }

  /**
   * Constructs the view model directly from already-resolved dependencies, skipping the providers
   * entirely.
   */
  public static StoreViewModel newInstance(StoreRepository storeRepository,
      UserUseCase userUseCase, BrazeRepository brazeRepository,
      PreferenceRepository preferenceRepository) {
    return new StoreViewModel(storeRepository, userUseCase, brazeRepository, preferenceRepository);
  }
}
