/*
 * Wires eleven dependencies, three repositories and eight use cases, into a LogActivity. The
 * constructor stores their providers, and create wraps the constructor. Each injectMembers call
 * then fetches one value per provider with get() and passes it to a public static setter that
 * writes the matching activity field. The setters can also be used alone to replace a single
 * field.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.OfflineRouteSearchUseCase;
import jp.co.cymefen.domain.usecase.OtherTrackUseCase;
import jp.co.cymefen.domain.usecase.PlanUseCase;
import jp.co.cymefen.domain.usecase.ArrivalTimePredictionUseCase;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;
import jp.co.cymefen.domain.usecase.LogUseCase;

public final class LogActivity_MembersInjector implements MembersInjector<LogActivity> {
  /**
   * The repository providers and setters use the shorter Repo names, so the activity fields they
   * write are localDbRepo, preferenceRepo and safeWatchRepo, not the longer Repository names.
   */
  private final Provider<LocalDbRepository> localDbRepoProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<SafeWatchRepository> safeWatchRepoProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<LogUseCase> logUseCaseProvider;

  private final Provider<PlanUseCase> planUseCaseProvider;

  private final Provider<MemoUseCase> memoUseCaseProvider;

  private final Provider<OtherTrackUseCase> otherTrackUseCaseProvider;

  private final Provider<ToolTipUseCase> toolTipUseCaseProvider;

  private final Provider<ArrivalTimePredictionUseCase> arrivalTimePredictionUseCaseProvider;

  private final Provider<OfflineRouteSearchUseCase> offlineRouteSearchUseCaseProvider;

  /**
   * Parameters are positional and must stay in the same order as the call in create. Since all
   * eleven types differ, a mismatch is a compile error rather than a silent swap. Nothing is
   * checked for null here.
   */
  public LogActivity_MembersInjector(Provider<LocalDbRepository> localDbRepoProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<SafeWatchRepository> safeWatchRepoProvider,
      Provider<MapUseCase> mapUseCaseProvider, Provider<LogUseCase> logUseCaseProvider,
      Provider<PlanUseCase> planUseCaseProvider, Provider<MemoUseCase> memoUseCaseProvider,
      Provider<OtherTrackUseCase> otherTrackUseCaseProvider,
      Provider<ToolTipUseCase> toolTipUseCaseProvider,
      Provider<ArrivalTimePredictionUseCase> arrivalTimePredictionUseCaseProvider,
      Provider<OfflineRouteSearchUseCase> offlineRouteSearchUseCaseProvider) {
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

  public static MembersInjector<LogActivity> create(
      Provider<LocalDbRepository> localDbRepoProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<SafeWatchRepository> safeWatchRepoProvider,
      Provider<MapUseCase> mapUseCaseProvider, Provider<LogUseCase> logUseCaseProvider,
      Provider<PlanUseCase> planUseCaseProvider, Provider<MemoUseCase> memoUseCaseProvider,
      Provider<OtherTrackUseCase> otherTrackUseCaseProvider,
      Provider<ToolTipUseCase> toolTipUseCaseProvider,
      Provider<ArrivalTimePredictionUseCase> arrivalTimePredictionUseCaseProvider,
      Provider<OfflineRouteSearchUseCase> offlineRouteSearchUseCaseProvider) {
    // Passes the providers straight through in constructor order and returns the result typed as
    // MembersInjector.
    return new LogActivity_MembersInjector(localDbRepoProvider, preferenceRepoProvider, safeWatchRepoProvider, mapUseCaseProvider, logUseCaseProvider, planUseCaseProvider, memoUseCaseProvider, otherTrackUseCaseProvider, toolTipUseCaseProvider, arrivalTimePredictionUseCaseProvider, offlineRouteSearchUseCaseProvider);
  }

  @Override
  public void injectMembers(LogActivity instance) {
    // Fetches run in this fixed order, repositories first, then use cases. If, say, the fifth
    // get() (logUseCaseProvider) throws, the first four fields are already assigned and the last
    // seven keep their previous values.
    injectLocalDbRepo(instance, localDbRepoProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectSafeWatchRepo(instance, safeWatchRepoProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectLogUseCase(instance, logUseCaseProvider.get());
    injectPlanUseCase(instance, planUseCaseProvider.get());
    injectMemoUseCase(instance, memoUseCaseProvider.get());
    injectOtherTrackUseCase(instance, otherTrackUseCaseProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
    // Every call repeats all eleven get() calls, so calling injectMembers twice replaces each
    // field with whatever the providers return the second time.
    injectArrivalTimePredictionUseCase(instance, arrivalTimePredictionUseCaseProvider.get());
    injectOfflineRouteSearchUseCase(instance, offlineRouteSearchUseCaseProvider.get());
  }

  /**
   * Assigns the field directly, which needs localDbRepo on LogActivity to be visible within this
   * package. A null instance throws NullPointerException, and a null value is stored.
   */
  public static void injectLocalDbRepo(LogActivity instance, LocalDbRepository localDbRepo) {
    instance.localDbRepo = localDbRepo;
  }

  public static void injectPreferenceRepo(LogActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectSafeWatchRepo(LogActivity instance, SafeWatchRepository safeWatchRepo) {
    instance.safeWatchRepo = safeWatchRepo;
  }

  /**
   * Like the other setters, this can be used on its own, for example to put a different MapUseCase
   * into an already built activity.
   */
  public static void injectMapUseCase(LogActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectLogUseCase(LogActivity instance, LogUseCase logUseCase) {
    instance.logUseCase = logUseCase;
  }

  public static void injectPlanUseCase(LogActivity instance, PlanUseCase planUseCase) {
    instance.planUseCase = planUseCase;
  }

  public static void injectMemoUseCase(LogActivity instance, MemoUseCase memoUseCase) {
    instance.memoUseCase = memoUseCase;
  }

  public static void injectOtherTrackUseCase(LogActivity instance,
      OtherTrackUseCase otherTrackUseCase) {
    instance.otherTrackUseCase = otherTrackUseCase;
  }

  public static void injectToolTipUseCase(LogActivity instance, ToolTipUseCase toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectArrivalTimePredictionUseCase(LogActivity instance,
      ArrivalTimePredictionUseCase arrivalTimePredictionUseCase) {
    instance.arrivalTimePredictionUseCase = arrivalTimePredictionUseCase;
  }

  /**
   * Called last by injectMembers, so once offlineRouteSearchUseCase is set there, the other ten
   * fields have already been written in that same call.
   */
  public static void injectOfflineRouteSearchUseCase(LogActivity instance,
      OfflineRouteSearchUseCase offlineRouteSearchUseCase) {
    instance.offlineRouteSearchUseCase = offlineRouteSearchUseCase;
  }
}
