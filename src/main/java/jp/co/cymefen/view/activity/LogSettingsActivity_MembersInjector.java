/*
 * Fills six dependency fields of a LogSettingsActivity for Dagger. The providers are captured once
 * through create or the constructor. Each injectMembers call reads one value from every provider
 * and writes it into the activity through a static setter per field. These setters assign
 * package-visible fields directly, so the activity's matching fields must not be private.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.OtherActivityUseCase;

public final class LogSettingsActivity_MembersInjector implements MembersInjector<LogSettingsActivity> {
  /**
   * The provider fields are final and set only by the constructor, so an injector's dependencies
   * cannot change after it is built.
   */
  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<OtherActivityUseCase> otherTrackUseCaseProvider;

  private final Provider<ActivityRecordingUseCase> logUseCaseProvider;

  private final Provider<MemoUseCase> memoUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<SafeWatchRepository> safeWatchRepoProvider;

  /**
   * The constructor takes its providers in a positional order that create repeats. Those two lists
   * must stay aligned whenever a dependency is added or removed.
   */
  public LogSettingsActivity_MembersInjector(Provider<MapUseCase> mapUseCaseProvider,
      Provider<OtherActivityUseCase> otherTrackUseCaseProvider,
      Provider<ActivityRecordingUseCase> logUseCaseProvider,
      Provider<MemoUseCase> memoUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<SafeWatchRepository> safeWatchRepoProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.otherTrackUseCaseProvider = otherTrackUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.memoUseCaseProvider = memoUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.safeWatchRepoProvider = safeWatchRepoProvider;
  }

  public static MembersInjector<LogSettingsActivity> create(Provider<MapUseCase> mapUseCaseProvider,
      Provider<OtherActivityUseCase> otherTrackUseCaseProvider,
      Provider<ActivityRecordingUseCase> logUseCaseProvider,
      Provider<MemoUseCase> memoUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<SafeWatchRepository> safeWatchRepoProvider) {
    return new LogSettingsActivity_MembersInjector(mapUseCaseProvider, otherTrackUseCaseProvider, logUseCaseProvider, memoUseCaseProvider, preferenceRepoProvider, safeWatchRepoProvider);
  }

  @Override
  public void injectMembers(LogSettingsActivity instance) {
    // Injection order is map, other-activity, recording, memo, preference, then safe-watch. A get
    // that throws partway leaves only the earlier fields filled.
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectOtherTrackUseCase(instance, otherTrackUseCaseProvider.get());
    injectLogUseCase(instance, logUseCaseProvider.get());
    injectMemoUseCase(instance, memoUseCaseProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectSafeWatchRepo(instance, safeWatchRepoProvider.get());
  }

  public static void injectMapUseCase(LogSettingsActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  /**
   * Takes an OtherActivityUseCase and writes it to otherTrackUseCase. The field name and the type
   * differ, so go by the type when rewiring.
   */
  public static void injectOtherTrackUseCase(LogSettingsActivity instance,
      OtherActivityUseCase otherTrackUseCase) {
    instance.otherTrackUseCase = otherTrackUseCase;
  }

  /**
   * Takes an ActivityRecordingUseCase and writes it to logUseCase, the same pairing that
   * LogActivity uses.
   */
  public static void injectLogUseCase(LogSettingsActivity instance,
      ActivityRecordingUseCase logUseCase) {
    instance.logUseCase = logUseCase;
  }

  public static void injectMemoUseCase(LogSettingsActivity instance, MemoUseCase memoUseCase) {
    instance.memoUseCase = memoUseCase;
  }

  public static void injectPreferenceRepo(LogSettingsActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  /**
   * Writes a SafeWatchRepository straight into the activity, with no null check.
   */
  public static void injectSafeWatchRepo(LogSettingsActivity instance,
      SafeWatchRepository safeWatchRepo) {
    instance.safeWatchRepo = safeWatchRepo;
  }
}
