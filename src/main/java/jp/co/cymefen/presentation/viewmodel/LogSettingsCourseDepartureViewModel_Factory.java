/*
 * Builds LogSettingsCourseDepartureViewModel instances from an InsuranceRepository provider and a
 * d_2 provider. get() reads both, repository first, and forwards them to newInstance, which calls
 * the constructor. A new view model results from each get() call.
 */
package jp.co.cymefen.presentation.viewmodel;

import fd.d_2;

import jp.co.cymefen.data.repository.InsuranceRepository;

import lc.a_2;

public final class LogSettingsCourseDepartureViewModel_Factory implements a_2<LogSettingsCourseDepartureViewModel> {
  private final a_2<InsuranceRepository> insuranceRepositoryProvider;

  private final a_2<d_2> remoteConfigProvider;

  public LogSettingsCourseDepartureViewModel_Factory(
      a_2<InsuranceRepository> insuranceRepositoryProvider,
      a_2<d_2> remoteConfigProvider) {
    this.insuranceRepositoryProvider = insuranceRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public LogSettingsCourseDepartureViewModel get() {
    // Both providers are queried on every call; no instance is cached by this factory.
    return newInstance(insuranceRepositoryProvider.get(), remoteConfigProvider.get());
  }

  public static LogSettingsCourseDepartureViewModel_Factory create(
      a_2<InsuranceRepository> insuranceRepositoryProvider,
      a_2<d_2> remoteConfigProvider) {
    return new LogSettingsCourseDepartureViewModel_Factory(insuranceRepositoryProvider, remoteConfigProvider);
  }

  /**
   * Callers holding both dependencies can construct the view model here without any provider.
   */
  public static LogSettingsCourseDepartureViewModel newInstance(
      InsuranceRepository insuranceRepository, d_2 remoteConfig) {
    return new LogSettingsCourseDepartureViewModel(insuranceRepository, remoteConfig);
  }
}
