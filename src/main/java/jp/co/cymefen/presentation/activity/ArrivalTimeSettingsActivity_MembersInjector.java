/*
 * Gives an ArrivalTimeSettingsActivity its preferenceRepo and logUseCase fields, the second of
 * type x_2. Both Providers are fixed at construction. injectMembers reads each one once per call
 * and routes the values through static setters, which also let a caller set one field without any
 * provider.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.x_2;

public final class ArrivalTimeSettingsActivity_MembersInjector implements MembersInjector<ArrivalTimeSettingsActivity> {
  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<x_2> logUseCaseProvider;

  public ArrivalTimeSettingsActivity_MembersInjector(
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<x_2> logUseCaseProvider) {
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.logUseCaseProvider = logUseCaseProvider;
  }

  public static MembersInjector<ArrivalTimeSettingsActivity> create(
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<x_2> logUseCaseProvider) {
    return new ArrivalTimeSettingsActivity_MembersInjector(preferenceRepoProvider, logUseCaseProvider);
  }

  @Override
  public void injectMembers(ArrivalTimeSettingsActivity instance) {
    // preferenceRepo is written before logUseCase is fetched, so a failure in the log provider
    // leaves the repository already set.
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectLogUseCase(instance, logUseCaseProvider.get());
  }

  public static void injectPreferenceRepo(ArrivalTimeSettingsActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectLogUseCase(ArrivalTimeSettingsActivity instance, x_2 logUseCase) {
    // Assigns without checks, and the field must stay visible to this package for the write to
    // compile.
    instance.logUseCase = logUseCase;
  }
}
