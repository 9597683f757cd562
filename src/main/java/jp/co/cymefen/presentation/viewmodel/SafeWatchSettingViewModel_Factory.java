/*
 * Builds SafeWatchSettingViewModel, the widest constructor among these factories, from eight
 * providers. The dependencies are a SavedStateHandle, PreferenceRepository, FirebaseTracker,
 * SafeWatchRepository, UserUseCase, InstallationChecker, InsuranceRepository and RemoteConfig. The
 * constructor and create() only store them. get() reads each provider once and forwards the eight
 * values, in a fixed order, to newInstance, which calls the view model constructor. Adding or
 * removing a dependency means changing the fields, the constructor, create(), get() and
 * newInstance together.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import W5.InstallationChecker;

import androidx.lifecycle.SavedStateHandle;

import e6.FirebaseTracker;
import e6.RemoteConfig;

import jp.co.cymefen.data.repository.InsuranceRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SafeWatchSettingViewModel_Factory implements Provider<SafeWatchSettingViewModel> {
  /**
   * Each field holds a provider, not a value, so resolving dependencies is deferred until get()
   * runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<FirebaseTracker> firebaseTrackerProvider;

  private final Provider<SafeWatchRepository> safeWatchRepoProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<InstallationChecker> installationCheckerProvider;

  private final Provider<InsuranceRepository> insuranceRepositoryProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public SafeWatchSettingViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider,
      Provider<SafeWatchRepository> safeWatchRepoProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<InstallationChecker> installationCheckerProvider,
      Provider<InsuranceRepository> insuranceRepositoryProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
    this.safeWatchRepoProvider = safeWatchRepoProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.installationCheckerProvider = installationCheckerProvider;
    this.insuranceRepositoryProvider = insuranceRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public SafeWatchSettingViewModel get() {
    // The argument order must match newInstance exactly. The parameters all have distinct types,
    // so a slip shows up as a compile error rather than a swapped value. Each call makes a new
    // view model and queries every provider afresh.
    return newInstance(savedStateHandleProvider.get(), preferenceRepoProvider.get(), firebaseTrackerProvider.get(), safeWatchRepoProvider.get(), userUseCaseProvider.get(), installationCheckerProvider.get(), insuranceRepositoryProvider.get(), remoteConfigProvider.get());
  }

  /**
   * Same as the constructor. It gives callers a static entry point that mirrors newInstance.
   */
  public static SafeWatchSettingViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<FirebaseTracker> firebaseTrackerProvider,
      Provider<SafeWatchRepository> safeWatchRepoProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<InstallationChecker> installationCheckerProvider,
      Provider<InsuranceRepository> insuranceRepositoryProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new SafeWatchSettingViewModel_Factory(savedStateHandleProvider, preferenceRepoProvider, firebaseTrackerProvider, safeWatchRepoProvider, userUseCaseProvider, installationCheckerProvider, insuranceRepositoryProvider, remoteConfigProvider);
  }

  /**
   * Lets a caller that already holds all eight objects build the view model without going through
   * providers.
   */
  public static SafeWatchSettingViewModel newInstance(SavedStateHandle savedStateHandle,
      PreferenceRepository preferenceRepo, FirebaseTracker firebaseTracker,
      SafeWatchRepository safeWatchRepo, UserUseCase userUseCase,
      InstallationChecker installationChecker, InsuranceRepository insuranceRepository,
      RemoteConfig remoteConfig) {
    return new SafeWatchSettingViewModel(savedStateHandle, preferenceRepo, firebaseTracker, safeWatchRepo, userUseCase, installationChecker, insuranceRepository, remoteConfig);
  }
}
