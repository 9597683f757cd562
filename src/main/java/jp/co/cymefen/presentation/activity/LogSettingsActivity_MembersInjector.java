/*
 * Supplies a LogSettingsActivity with six dependencies taken from six stored providers. create or
 * the constructor records the providers. injectMembers asks each one for an object in this order:
 * map, other track, log, memo, preference repository, safe watch repository. It casts each object
 * to the type its setter declares and writes it into the activity through a static setter. Each
 * setter can also be called alone to replace one field.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;
import jp.co.cymefen.domain.usecase.H_2;
import jp.co.cymefen.domain.usecase.K_2;
import jp.co.cymefen.domain.usecase.T_2;
import jp.co.cymefen.domain.usecase.x_2;

public final class LogSettingsActivity_MembersInjector implements a_2 {
  private final M5.a_2 mapUseCaseProvider;

  private final M5.a_2 otherTrackUseCaseProvider;

  private final M5.a_2 logUseCaseProvider;

  private final M5.a_2 memoUseCaseProvider;

  private final M5.a_2 preferenceRepoProvider;

  private final M5.a_2 safeWatchRepoProvider;

  /**
   * Keeps the providers without checks, so a null provider is only noticed when injectMembers
   * calls get() on it.
   */
  public LogSettingsActivity_MembersInjector(M5.a_2 mapUseCaseProvider,
      M5.a_2 otherTrackUseCaseProvider, M5.a_2 logUseCaseProvider,
      M5.a_2 memoUseCaseProvider, M5.a_2 preferenceRepoProvider,
      M5.a_2 safeWatchRepoProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.otherTrackUseCaseProvider = otherTrackUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.memoUseCaseProvider = memoUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.safeWatchRepoProvider = safeWatchRepoProvider;
  }

  public static a_2 create(
      M5.a_2 mapUseCaseProvider,
      M5.a_2 otherTrackUseCaseProvider, M5.a_2 logUseCaseProvider,
      M5.a_2 memoUseCaseProvider, M5.a_2 preferenceRepoProvider,
      M5.a_2 safeWatchRepoProvider) {
    return new LogSettingsActivity_MembersInjector(mapUseCaseProvider, otherTrackUseCaseProvider, logUseCaseProvider, memoUseCaseProvider, preferenceRepoProvider, safeWatchRepoProvider);
  }

  /**
   * Rejects an object of another class with ClassCastException before any provider is asked.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((LogSettingsActivity) instance);
  }

  /**
   * Four of the six casts target the short-named types imported above. A provider wired to a
   * different type therefore fails here at the cast, not at construction.
   */
  public void injectMembers(LogSettingsActivity instance) {
    injectMapUseCase(instance, (H_2) mapUseCaseProvider.get());
    injectOtherTrackUseCase(instance, (T_2) otherTrackUseCaseProvider.get());
    injectLogUseCase(instance, (x_2) logUseCaseProvider.get());
    injectMemoUseCase(instance, (K_2) memoUseCaseProvider.get());
    injectPreferenceRepo(instance, (PreferenceRepository) preferenceRepoProvider.get());
    injectSafeWatchRepo(instance, (SafeWatchRepository) safeWatchRepoProvider.get());
  }

  /**
   * Plain field write: a null instance throws NullPointerException, and a null value is kept.
   */
  public static void injectLogUseCase(LogSettingsActivity instance, x_2 logUseCase) {
    instance.logUseCase = logUseCase;
  }

  public static void injectMapUseCase(LogSettingsActivity instance, H_2 mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectMemoUseCase(LogSettingsActivity instance, K_2 memoUseCase) {
    instance.memoUseCase = memoUseCase;
  }

  public static void injectOtherTrackUseCase(LogSettingsActivity instance,
      T_2 otherTrackUseCase) {
    instance.otherTrackUseCase = otherTrackUseCase;
  }

  public static void injectPreferenceRepo(LogSettingsActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectSafeWatchRepo(LogSettingsActivity instance,
      SafeWatchRepository safeWatchRepo) {
    instance.safeWatchRepo = safeWatchRepo;
  }
}
