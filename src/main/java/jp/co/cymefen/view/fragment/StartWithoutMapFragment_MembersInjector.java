/*
 * Sets three fields on a StartWithoutMapFragment: preferenceRepo, logUseCase (an
 * ActivityRecordingUseCase) and mapUseCase. The Providers are passed once to the constructor or
 * create and kept in final fields. injectMembers then fetches one value from each with get() and
 * assigns it through the static setter of the same name. Callers may also invoke these setters
 * directly.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;

public final class StartWithoutMapFragment_MembersInjector implements MembersInjector<StartWithoutMapFragment> {
  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<ActivityRecordingUseCase> logUseCaseProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  @Override
  public void injectMembers(StartWithoutMapFragment instance) {
    // Preferences are fetched and written first, then the ActivityRecordingUseCase, then the
    // MapUseCase. A throw from a later get() leaves the earlier fields already set.
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectLogUseCase(instance, logUseCaseProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
  }

  public StartWithoutMapFragment_MembersInjector(Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<ActivityRecordingUseCase> logUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider) {
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
  }

  public static MembersInjector<StartWithoutMapFragment> create(Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<ActivityRecordingUseCase> logUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider) {
    return new StartWithoutMapFragment_MembersInjector(preferenceRepoProvider, logUseCaseProvider, mapUseCaseProvider);
  }

  public static void injectPreferenceRepo(StartWithoutMapFragment instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectLogUseCase(StartWithoutMapFragment instance,
      ActivityRecordingUseCase logUseCase) {
    // Assigns without checks, so calling this directly with null leaves logUseCase null.
    instance.logUseCase = logUseCase;
  }

  public static void injectMapUseCase(StartWithoutMapFragment instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }
}
