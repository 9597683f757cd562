/*
 * Builds SafeWatchRecipientViewModel instances from six stored providers. get() fetches one value
 * from each, left to right: the safe-watch repository, user use case, tracker, installation
 * checker, insurance repository and d_2. It passes them to newInstance, which calls the
 * constructor, so each get() yields a new view model. create and the constructor only store the
 * providers, so no dependency is resolved before get().
 */
package jp.co.cymefen.presentation.viewmodel;

import fd.b_2;
import fd.d_2;

import jp.co.cymefen.data.repository.InsuranceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;

import lc.a_2;

import vc.t1_2;

public final class SafeWatchRecipientViewModel_Factory implements a_2<SafeWatchRecipientViewModel> {
  private final a_2<SafeWatchRepository> safeWatchRepoProvider;

  private final a_2<t1_2> userUseCaseProvider;

  private final a_2<b_2> firebaseTrackerProvider;

  /**
   * Written as xc.a_2 because the bare a_2 in this file means the imported lc.a_2.
   */
  private final a_2<xc.a_2> installationCheckerProvider;

  private final a_2<InsuranceRepository> insuranceRepositoryProvider;

  private final a_2<d_2> remoteConfigProvider;

  public SafeWatchRecipientViewModel_Factory(a_2<SafeWatchRepository> safeWatchRepoProvider,
      a_2<t1_2> userUseCaseProvider, a_2<b_2> firebaseTrackerProvider,
      a_2<xc.a_2> installationCheckerProvider,
      a_2<InsuranceRepository> insuranceRepositoryProvider, a_2<d_2> remoteConfigProvider) {
    this.safeWatchRepoProvider = safeWatchRepoProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
    this.installationCheckerProvider = installationCheckerProvider;
    this.insuranceRepositoryProvider = insuranceRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public SafeWatchRecipientViewModel get() {
    // All six providers are called on each get(); an exception from a later provider comes after
    // the earlier ones have already run.
    return newInstance(safeWatchRepoProvider.get(), userUseCaseProvider.get(), firebaseTrackerProvider.get(), installationCheckerProvider.get(), insuranceRepositoryProvider.get(), remoteConfigProvider.get());
  }

  /**
   * Same parameter order as the constructor; it adds no caching or checks.
   */
  public static SafeWatchRecipientViewModel_Factory create(
      a_2<SafeWatchRepository> safeWatchRepoProvider, a_2<t1_2> userUseCaseProvider,
      a_2<b_2> firebaseTrackerProvider,
      a_2<xc.a_2> installationCheckerProvider,
      a_2<InsuranceRepository> insuranceRepositoryProvider, a_2<d_2> remoteConfigProvider) {
    return new SafeWatchRecipientViewModel_Factory(safeWatchRepoProvider, userUseCaseProvider, firebaseTrackerProvider, installationCheckerProvider, insuranceRepositoryProvider, remoteConfigProvider);
  }

  /**
   * Parameter order must match the SafeWatchRecipientViewModel constructor, which receives the six
   * values unchanged.
   */
  public static SafeWatchRecipientViewModel newInstance(SafeWatchRepository safeWatchRepo,
      t1_2 userUseCase, b_2 firebaseTracker, xc.a_2 installationChecker,
      InsuranceRepository insuranceRepository, d_2 remoteConfig) {
    return new SafeWatchRecipientViewModel(safeWatchRepo, userUseCase, firebaseTracker, installationChecker, insuranceRepository, remoteConfig);
  }
}
