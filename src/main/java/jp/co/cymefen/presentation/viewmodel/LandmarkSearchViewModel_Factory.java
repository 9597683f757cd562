/*
 * Builds a LandmarkSearchViewModel from seven a_2 holders covering the I_2 handle,
 * ResourceRepository, u0_2, H_2, LocalDbRepository, PreferenceRepository and f0_2. get() asks each
 * holder for its value and passes all seven to newInstance, which calls the
 * LandmarkSearchViewModel constructor. create is a static wrapper around this class's constructor.
 * Because the holders are queried on every get() call, whether two view models share a repository
 * depends entirely on what those holders return.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import W5.f0_2;

import androidx.lifecycle.I_2;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.ResourceRepository;
import jp.co.cymefen.domain.usecase.H_2;
import jp.co.cymefen.domain.usecase.u0_2;

public final class LandmarkSearchViewModel_Factory implements a_2<LandmarkSearchViewModel> {
  private final a_2<I_2> savedStateHandleProvider;

  private final a_2<ResourceRepository> resourceRepositoryProvider;

  private final a_2<u0_2> userUseCaseProvider;

  private final a_2<H_2> mapUseCaseProvider;

  private final a_2<LocalDbRepository> localDbRepositoryProvider;

  private final a_2<PreferenceRepository> preferenceRepositoryProvider;

  private final a_2<f0_2> permissionManagerProvider;

  public LandmarkSearchViewModel_Factory(a_2<I_2> savedStateHandleProvider,
      a_2<ResourceRepository> resourceRepositoryProvider,
      a_2<u0_2> userUseCaseProvider, a_2<H_2> mapUseCaseProvider,
      a_2<LocalDbRepository> localDbRepositoryProvider,
      a_2<PreferenceRepository> preferenceRepositoryProvider,
      a_2<f0_2> permissionManagerProvider) {
    // The constructor only stores the holders; no value is fetched until get() runs.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.localDbRepositoryProvider = localDbRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public LandmarkSearchViewModel get() {
    // Fetches the seven values in constructor-parameter order and returns a new
    // LandmarkSearchViewModel on every call. An exception from any holder propagates, and no view
    // model is built.
    return newInstance(savedStateHandleProvider.get(), resourceRepositoryProvider.get(), userUseCaseProvider.get(), mapUseCaseProvider.get(), localDbRepositoryProvider.get(), preferenceRepositoryProvider.get(), permissionManagerProvider.get());
  }

  public static LandmarkSearchViewModel_Factory create(a_2<I_2> savedStateHandleProvider,
      a_2<ResourceRepository> resourceRepositoryProvider,
      a_2<u0_2> userUseCaseProvider, a_2<H_2> mapUseCaseProvider,
      a_2<LocalDbRepository> localDbRepositoryProvider,
      a_2<PreferenceRepository> preferenceRepositoryProvider,
      a_2<f0_2> permissionManagerProvider) {
    // The argument order matches the constructor's, so this method and the constructor must change
    // together.
    return new LandmarkSearchViewModel_Factory(savedStateHandleProvider, resourceRepositoryProvider, userUseCaseProvider, mapUseCaseProvider, localDbRepositoryProvider, preferenceRepositoryProvider, permissionManagerProvider);
  }

  public static LandmarkSearchViewModel newInstance(I_2 savedStateHandle,
      ResourceRepository resourceRepository, u0_2 userUseCase, H_2 mapUseCase,
      LocalDbRepository localDbRepository, PreferenceRepository preferenceRepository,
      f0_2 permissionManager) {
    // No checks are done here; arguments pass unchanged to the LandmarkSearchViewModel
    // constructor.
    return new LandmarkSearchViewModel(savedStateHandle, resourceRepository, userUseCase, mapUseCase, localDbRepository, preferenceRepository, permissionManager);
  }
}
