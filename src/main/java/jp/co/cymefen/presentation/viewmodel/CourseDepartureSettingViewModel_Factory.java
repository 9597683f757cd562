/*
 * Creates CourseDepartureSettingViewModel from an InsuranceRepository provider and a RemoteConfig
 * provider held in final fields; get() resolves both and forwards them to newInstance, which calls
 * the constructor.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import e6.RemoteConfig;

import jp.co.cymefen.data.repository.InsuranceRepository;

public final class CourseDepartureSettingViewModel_Factory implements Provider<CourseDepartureSettingViewModel> {
  private final Provider<InsuranceRepository> insuranceRepositoryProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public CourseDepartureSettingViewModel_Factory(
      Provider<InsuranceRepository> insuranceRepositoryProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.insuranceRepositoryProvider = insuranceRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public CourseDepartureSettingViewModel get() {
    // Each call resolves the repository first, then the config, and returns a new view model
    // rather than a cached one.
    return newInstance(insuranceRepositoryProvider.get(), remoteConfigProvider.get());
  }

  public static CourseDepartureSettingViewModel_Factory create(
      Provider<InsuranceRepository> insuranceRepositoryProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    // Returns a new factory each time; only the providers are shared between factories built from
    // the same arguments.
    return new CourseDepartureSettingViewModel_Factory(insuranceRepositoryProvider, remoteConfigProvider);
  }

  public static CourseDepartureSettingViewModel newInstance(
      InsuranceRepository insuranceRepository, RemoteConfig remoteConfig) {
    return new CourseDepartureSettingViewModel(insuranceRepository, remoteConfig);
  }
}
