/*
 * Fills nine fields of a PlanDetailActivity from nine value sources passed in at construction. The
 * constructor and create store each source in a final field of the same name. injectMembers then
 * calls get() on each source in turn, casts the result to the field's type and passes it to a
 * static setter that assigns it directly into the activity. Only the sources are kept, never their
 * results, so each injectMembers call asks every source again. The static setters can also be
 * called on their own to set a single field.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.MapboxOfflineRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.PlanUseCase;
import jp.co.cymefen.domain.usecase.LogUseCase;
import jp.co.cymefen.domain.usecase.CalendarUseCase;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class PlanDetailActivity_MembersInjector implements a_2 {
  /**
   * Each of these nine fields holds one value source, matched by name to the activity field it
   * feeds. The parameter order of the constructor and create decides which source lands in which
   * field.
   */
  private final M5.a_2 userUseCaseProvider;

  private final M5.a_2 planUseCaseProvider;

  private final M5.a_2 mapUseCaseProvider;

  private final M5.a_2 toolTipUseCaseProvider;

  private final M5.a_2 logUseCaseProvider;

  private final M5.a_2 mapboxOfflineRepositoryProvider;

  private final M5.a_2 calendarUseCaseProvider;

  private final M5.a_2 preferenceRepoProvider;

  private final M5.a_2 activityUseCaseProvider;

  /**
   * Stores the arguments without checking them. A null source is accepted here and fails only
   * later, with a NullPointerException when injectMembers calls get() on it.
   */
  public PlanDetailActivity_MembersInjector(M5.a_2 userUseCaseProvider,
      M5.a_2 planUseCaseProvider, M5.a_2 mapUseCaseProvider,
      M5.a_2 toolTipUseCaseProvider, M5.a_2 logUseCaseProvider,
      M5.a_2 mapboxOfflineRepositoryProvider,
      M5.a_2 calendarUseCaseProvider,
      M5.a_2 preferenceRepoProvider,
      M5.a_2 activityUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.planUseCaseProvider = planUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.mapboxOfflineRepositoryProvider = mapboxOfflineRepositoryProvider;
    this.calendarUseCaseProvider = calendarUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
  }

  /**
   * Same as calling the constructor. The arguments are positional and share one declared type, so
   * swapping two of them still compiles; the mistake shows up only as a ClassCastException from
   * the casts in injectMembers.
   */
  public static a_2 create(
      M5.a_2 userUseCaseProvider, M5.a_2 planUseCaseProvider,
      M5.a_2 mapUseCaseProvider, M5.a_2 toolTipUseCaseProvider,
      M5.a_2 logUseCaseProvider,
      M5.a_2 mapboxOfflineRepositoryProvider,
      M5.a_2 calendarUseCaseProvider,
      M5.a_2 preferenceRepoProvider,
      M5.a_2 activityUseCaseProvider) {
    return new PlanDetailActivity_MembersInjector(userUseCaseProvider, planUseCaseProvider, mapUseCaseProvider, toolTipUseCaseProvider, logUseCaseProvider, mapboxOfflineRepositoryProvider, calendarUseCaseProvider, preferenceRepoProvider, activityUseCaseProvider);
  }

  /**
   * Entry point that accepts any object. Anything that is not a PlanDetailActivity throws
   * ClassCastException before any field is touched.
   */
  public void injectMembers(Object instance) {
    injectMembers((PlanDetailActivity) instance);
  }

  /**
   * Fields are set one at a time in the order below, and each get() runs just before its
   * assignment. If a later source or cast throws, the fields already set stay set and the rest
   * keep their old values. A null returned by get() passes the cast and is stored as null.
   */
  public void injectMembers(PlanDetailActivity instance) {
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
    injectPlanUseCase(instance, (PlanUseCase) planUseCaseProvider.get());
    injectMapUseCase(instance, (MapUseCase) mapUseCaseProvider.get());
    injectToolTipUseCase(instance, (ToolTipUseCase) toolTipUseCaseProvider.get());
    injectLogUseCase(instance, (LogUseCase) logUseCaseProvider.get());
    injectMapboxOfflineRepository(instance, (MapboxOfflineRepository) mapboxOfflineRepositoryProvider.get());
    injectCalendarUseCase(instance, (CalendarUseCase) calendarUseCaseProvider.get());
    injectPreferenceRepo(instance, (PreferenceRepository) preferenceRepoProvider.get());
    injectActivityUseCase(instance, (ActivityUseCase) activityUseCaseProvider.get());
  }

  /**
   * The setters assign without checking for null. A null instance throws NullPointerException
   * here, after the caller has already fetched the value from its source.
   */
  public static void injectUserUseCase(PlanDetailActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectPlanUseCase(PlanDetailActivity instance, PlanUseCase planUseCase) {
    instance.planUseCase = planUseCase;
  }

  public static void injectMapUseCase(PlanDetailActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectToolTipUseCase(PlanDetailActivity instance,
      ToolTipUseCase toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectLogUseCase(PlanDetailActivity instance, LogUseCase logUseCase) {
    instance.logUseCase = logUseCase;
  }

  public static void injectMapboxOfflineRepository(PlanDetailActivity instance,
      MapboxOfflineRepository mapboxOfflineRepository) {
    instance.mapboxOfflineRepository = mapboxOfflineRepository;
  }

  public static void injectCalendarUseCase(PlanDetailActivity instance,
      CalendarUseCase calendarUseCase) {
    instance.calendarUseCase = calendarUseCase;
  }

  public static void injectPreferenceRepo(PlanDetailActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectActivityUseCase(PlanDetailActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }
}
