/*
 * Populates the localCommonDataRepo and localUserDataRepo fields of an
 * EgaliteToAndesOptimizationActivity from two providers kept since construction. create and the
 * constructor only store the providers; injectMembers calls get() on each, in that order, every
 * time it runs.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import jp.co.cymefen.data.repository.LocalCommonDataRepository;
import jp.co.cymefen.data.repository.LocalUserDataRepository;

import javax.inject.Provider;

public final class EgaliteToAndesOptimizationActivity_MembersInjector implements MembersInjector<EgaliteToAndesOptimizationActivity> {
  private final Provider<LocalCommonDataRepository> localCommonDataRepoProvider;

  private final Provider<LocalUserDataRepository> localUserDataRepoProvider;

  public EgaliteToAndesOptimizationActivity_MembersInjector(
      Provider<LocalCommonDataRepository> localCommonDataRepoProvider,
      Provider<LocalUserDataRepository> localUserDataRepoProvider) {
    this.localCommonDataRepoProvider = localCommonDataRepoProvider;
    this.localUserDataRepoProvider = localUserDataRepoProvider;
  }

  public static MembersInjector<EgaliteToAndesOptimizationActivity> create(
      Provider<LocalCommonDataRepository> localCommonDataRepoProvider,
      Provider<LocalUserDataRepository> localUserDataRepoProvider) {
    return new EgaliteToAndesOptimizationActivity_MembersInjector(localCommonDataRepoProvider, localUserDataRepoProvider);
  }

  @Override
  public void injectMembers(EgaliteToAndesOptimizationActivity instance) {
    // Rejects a null activity with a NullPointerException, so neither provider is read for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so both must remain accessible from this package.
    instance.localCommonDataRepo = localCommonDataRepoProvider.get();
    instance.localUserDataRepo = localUserDataRepoProvider.get();
  }
}
