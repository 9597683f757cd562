/*
 * Fills the dependency fields of a LogActivity through Dagger's MembersInjector contract. The
 * eleven javax.inject providers are handed over once, through create or the constructor, and kept
 * in final fields. Each injectMembers call then asks every provider for a value and passes it to a
 * static setter that writes straight into the matching activity field. The setters are public and
 * static, so one field can also be set without building an injector. Beyond the providers the
 * injector keeps no state, so one instance can fill any number of LogActivity objects.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.RouteSearchUseCase;
import jp.co.cymefen.domain.usecase.OtherActivityUseCase;
import jp.co.cymefen.domain.usecase.PlanUseCase;
import jp.co.cymefen.domain.usecase.PlanProgressCalculator;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;

public final class LogActivity_MembersInjector implements MembersInjector<LogActivity> {
  /**
   * Each provider field feeds exactly one activity field through exactly one setter; the pairing
   * is by the setter called in injectMembers, not by the order of these declarations.
   */
  private final Provider<LocalDbRepository> localDbRepoProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<SafeWatchRepository> safeWatchRepoProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  /**
   * Carries an ActivityRecordingUseCase despite its name; injectLogUseCase stores the value in the
   * activity's logUseCase field. When rewiring this dependency, go by the type rather than the
   * name.
   */
  private final Provider<ActivityRecordingUseCase> logUseCaseProvider;

  private final Provider<PlanUseCase> planUseCaseProvider;

  private final Provider<MemoUseCase> memoUseCaseProvider;

  private final Provider<OtherActivityUseCase> otherTrackUseCaseProvider;

  private final Provider<ToolTipPreferences> toolTipUseCaseProvider;

  /**
   * Carries a PlanProgressCalculator, which ends up in the activity's arrivalTimePredictionUseCase
   * field.
   */
  private final Provider<PlanProgressCalculator> arrivalTimePredictionUseCaseProvider;

  private final Provider<RouteSearchUseCase> offlineRouteSearchUseCaseProvider;

  public LogActivity_MembersInjector(Provider<LocalDbRepository> localDbRepoProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<SafeWatchRepository> safeWatchRepoProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<ActivityRecordingUseCase> logUseCaseProvider,
      Provider<PlanUseCase> planUseCaseProvider, Provider<MemoUseCase> memoUseCaseProvider,
      Provider<OtherActivityUseCase> otherTrackUseCaseProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider,
      Provider<PlanProgressCalculator> arrivalTimePredictionUseCaseProvider,
      Provider<RouteSearchUseCase> offlineRouteSearchUseCaseProvider) {
    // The providers are stored without calling them and without a null check. A null provider
    // therefore only fails, with a NullPointerException, when injectMembers calls get on it.
    this.localDbRepoProvider = localDbRepoProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.safeWatchRepoProvider = safeWatchRepoProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.planUseCaseProvider = planUseCaseProvider;
    this.memoUseCaseProvider = memoUseCaseProvider;
    this.otherTrackUseCaseProvider = otherTrackUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.arrivalTimePredictionUseCaseProvider = arrivalTimePredictionUseCaseProvider;
    this.offlineRouteSearchUseCaseProvider = offlineRouteSearchUseCaseProvider;
  }

  /**
   * Static factory that forwards its arguments positionally to the constructor. Adding, removing
   * or reordering a dependency means changing both parameter lists and this call together.
   */
  public static MembersInjector<LogActivity> create(Provider<LocalDbRepository> localDbRepoProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<SafeWatchRepository> safeWatchRepoProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<ActivityRecordingUseCase> logUseCaseProvider,
      Provider<PlanUseCase> planUseCaseProvider, Provider<MemoUseCase> memoUseCaseProvider,
      Provider<OtherActivityUseCase> otherTrackUseCaseProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider,
      Provider<PlanProgressCalculator> arrivalTimePredictionUseCaseProvider,
      Provider<RouteSearchUseCase> offlineRouteSearchUseCaseProvider) {
    return new LogActivity_MembersInjector(localDbRepoProvider, preferenceRepoProvider, safeWatchRepoProvider, mapUseCaseProvider, logUseCaseProvider, planUseCaseProvider, memoUseCaseProvider, otherTrackUseCaseProvider, toolTipUseCaseProvider, arrivalTimePredictionUseCaseProvider, offlineRouteSearchUseCaseProvider);
  }

  @Override
  public void injectMembers(LogActivity instance) {
    // Values are fetched here on each call, not when the injector is built, so each activity
    // receives whatever its binding supplies at that moment. The steps run top to bottom. If one
    // get throws, the fields set before it keep their new values and the later fields are left as
    // they were.
    injectLocalDbRepo(instance, localDbRepoProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectSafeWatchRepo(instance, safeWatchRepoProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectLogUseCase(instance, logUseCaseProvider.get());
    injectPlanUseCase(instance, planUseCaseProvider.get());
    injectMemoUseCase(instance, memoUseCaseProvider.get());
    injectOtherTrackUseCase(instance, otherTrackUseCaseProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
    injectArrivalTimePredictionUseCase(instance, arrivalTimePredictionUseCaseProvider.get());
    injectOfflineRouteSearchUseCase(instance, offlineRouteSearchUseCaseProvider.get());
  }

  /**
   * Assigns the field directly, so LogActivity.preferenceRepo must be visible from this package. A
   * null argument is stored as null, with no check.
   */
  public static void injectPreferenceRepo(LogActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectSafeWatchRepo(LogActivity instance,
      SafeWatchRepository safeWatchRepo) {
    instance.safeWatchRepo = safeWatchRepo;
  }

  public static void injectMapUseCase(LogActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  /**
   * The argument's type is ActivityRecordingUseCase, and it lands in logUseCase; callers using
   * this setter directly must pass that type.
   */
  public static void injectLogUseCase(LogActivity instance, ActivityRecordingUseCase logUseCase) {
    instance.logUseCase = logUseCase;
  }

  public static void injectMemoUseCase(LogActivity instance, MemoUseCase memoUseCase) {
    instance.memoUseCase = memoUseCase;
  }

  public static void injectOtherTrackUseCase(LogActivity instance,
      OtherActivityUseCase otherTrackUseCase) {
    instance.otherTrackUseCase = otherTrackUseCase;
  }

  public static void injectToolTipUseCase(LogActivity instance,
      ToolTipPreferences toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectArrivalTimePredictionUseCase(LogActivity instance,
      PlanProgressCalculator arrivalTimePredictionUseCase) {
    instance.arrivalTimePredictionUseCase = arrivalTimePredictionUseCase;
  }

  /**
   * Declared near the end but called first by injectMembers. Fill order comes only from
   * injectMembers; the position of the setters in the class has no effect on it.
   */
  public static void injectLocalDbRepo(LogActivity instance, LocalDbRepository localDbRepo) {
    instance.localDbRepo = localDbRepo;
  }

  public static void injectOfflineRouteSearchUseCase(LogActivity instance,
      RouteSearchUseCase offlineRouteSearchUseCase) {
    instance.offlineRouteSearchUseCase = offlineRouteSearchUseCase;
  }

  public static void injectPlanUseCase(LogActivity instance, PlanUseCase planUseCase) {
    instance.planUseCase = planUseCase;
  }
}
