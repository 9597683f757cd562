/*
 * Fills the package-visible dependency fields of a LogService from eight providers. injectMembers
 * pulls one value from each provider and assigns it through a matching static setter, and the
 * static setters can also be called on their own with ready objects. Hilt_LogService reaches this
 * through the component cast to LogService_GeneratedInjector during onCreate.
 */
package jp.co.cymefen.view.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.WearableDataLayerUseCase;
import jp.co.cymefen.domain.usecase.PlanProgressCalculator;

public final class LogService_MembersInjector implements MembersInjector<LogService> {
  private final Provider localDbRepoProvider;

  private final Provider safeWatchRepositoryProvider;

  private final Provider preferenceRepoProvider;

  private final Provider userUseCaseProvider;

  /**
   * Must yield an ActivityRecordingUseCase, which is stored in the logUseCase field.
   */
  private final Provider logUseCaseProvider;

  /**
   * Must yield a PlanProgressCalculator, stored in arrivalTimePredictionUseCase.
   */
  private final Provider arrivalTimePredictionUseCaseProvider;

  private final Provider mapUseCaseProvider;

  private final Provider wearableDataLayerUseCaseProvider;

  /**
   * Only stores providers; dependencies are not resolved until injectMembers.
   */
  public LogService_MembersInjector(Provider localDbRepoProvider,
      Provider safeWatchRepositoryProvider, Provider preferenceRepoProvider,
      Provider userUseCaseProvider, Provider logUseCaseProvider,
      Provider arrivalTimePredictionUseCaseProvider, Provider mapUseCaseProvider,
      Provider wearableDataLayerUseCaseProvider) {
    this.localDbRepoProvider = localDbRepoProvider;
    this.safeWatchRepositoryProvider = safeWatchRepositoryProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.arrivalTimePredictionUseCaseProvider = arrivalTimePredictionUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.wearableDataLayerUseCaseProvider = wearableDataLayerUseCaseProvider;
  }

  /**
   * Returns the injector typed as MembersInjector<LogService>, with providers in the same order as
   * the constructor.
   */
  public static MembersInjector<LogService> create(Provider localDbRepoProvider,
      Provider safeWatchRepositoryProvider, Provider preferenceRepoProvider,
      Provider userUseCaseProvider, Provider logUseCaseProvider,
      Provider arrivalTimePredictionUseCaseProvider, Provider mapUseCaseProvider,
      Provider wearableDataLayerUseCaseProvider) {
    return new LogService_MembersInjector(localDbRepoProvider, safeWatchRepositoryProvider, preferenceRepoProvider, userUseCaseProvider, logUseCaseProvider, arrivalTimePredictionUseCaseProvider, mapUseCaseProvider, wearableDataLayerUseCaseProvider);
  }

  @Override
  public void injectMembers(LogService instance) {
    injectLocalDbRepo(instance, (LocalDbRepository) localDbRepoProvider.get());
    injectSafeWatchRepository(instance, (SafeWatchRepository) safeWatchRepositoryProvider.get());
    injectPreferenceRepo(instance, (PreferenceRepository) preferenceRepoProvider.get());
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
    injectLogUseCase(instance, (ActivityRecordingUseCase) logUseCaseProvider.get());
    injectArrivalTimePredictionUseCase(instance, (PlanProgressCalculator) arrivalTimePredictionUseCaseProvider.get());
    injectMapUseCase(instance, (MapUseCase) mapUseCaseProvider.get());
    injectWearableDataLayerUseCase(instance, (WearableDataLayerUseCase) wearableDataLayerUseCaseProvider.get());
  }

  /**
   * Writes the field directly, replacing any earlier value; null is stored without a check.
   */
  public static void injectArrivalTimePredictionUseCase(LogService instance,
      PlanProgressCalculator arrivalTimePredictionUseCase) {
    instance.arrivalTimePredictionUseCase = arrivalTimePredictionUseCase;
  }

  /**
   * Direct field write; also usable to set a substitute repository without providers.
   */
  public static void injectLocalDbRepo(LogService instance, LocalDbRepository localDbRepo) {
    instance.localDbRepo = localDbRepo;
  }

  /**
   * The parameter type is ActivityRecordingUseCase even though the field is named logUseCase.
   */
  public static void injectLogUseCase(LogService instance, ActivityRecordingUseCase logUseCase) {
    instance.logUseCase = logUseCase;
  }

  /**
   * Plain assignment; a later call overwrites the previous MapUseCase.
   */
  public static void injectMapUseCase(LogService instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  /**
   * Sets preferenceRepo with no null check.
   */
  public static void injectPreferenceRepo(LogService instance, PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  /**
   * Sets safeWatchRepository directly on the instance.
   */
  public static void injectSafeWatchRepository(LogService instance,
      SafeWatchRepository safeWatchRepository) {
    instance.safeWatchRepository = safeWatchRepository;
  }

  /**
   * Overwrites userUseCase on each call.
   */
  public static void injectUserUseCase(LogService instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  /**
   * Last field set by injectMembers; assigned directly.
   */
  public static void injectWearableDataLayerUseCase(LogService instance,
      WearableDataLayerUseCase wearableDataLayerUseCase) {
    instance.wearableDataLayerUseCase = wearableDataLayerUseCase;
  }
}
