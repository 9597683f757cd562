/*
 * Creates SettingsViewModel from four providers. The constructor or create stores them, and get()
 * pulls one value from each and passes the values to newInstance. Each get() call constructs a
 * fresh view model.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import e6.RemoteConfig;

import jp.co.cymefen.data.repository.InsuranceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SettingsViewModel_Factory implements Provider<SettingsViewModel> {
  /**
   * Holding providers defers resolving each dependency until get() is called.
   */
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<SafeWatchRepository> safeWatchRepoProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<InsuranceRepository> insuranceRepositoryProvider;

  public SettingsViewModel_Factory(Provider<UserUseCase> userUseCaseProvider,
      Provider<SafeWatchRepository> safeWatchRepoProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<InsuranceRepository> insuranceRepositoryProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.safeWatchRepoProvider = safeWatchRepoProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.insuranceRepositoryProvider = insuranceRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Arguments are evaluated left to right, so a provider that throws stops the later ones from
    // being asked and no view model results.
    return newInstance(userUseCaseProvider.get(), safeWatchRepoProvider.get(), remoteConfigProvider.get(), insuranceRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<UserUseCase> userUseCaseProvider,
      Provider<SafeWatchRepository> safeWatchRepoProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<InsuranceRepository> insuranceRepositoryProvider) {
    // Equivalent to calling the constructor directly.
    return new SettingsViewModel_Factory(userUseCaseProvider, safeWatchRepoProvider, remoteConfigProvider, insuranceRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already have the four dependencies in hand.
   */
  public static SettingsViewModel newInstance(UserUseCase userUseCase,
      SafeWatchRepository safeWatchRepo, RemoteConfig remoteConfig,
      InsuranceRepository insuranceRepository) {
    return new SettingsViewModel(userUseCase, safeWatchRepo, remoteConfig, insuranceRepository);
  }
}
