/*
 * Supplies a PlanDetailActivity with ten collaborators: user, plan, map, calendar, activity and
 * insurance use cases, tooltip preferences, an activity recorder, an offline map repository and a
 * preference repository. create or the constructor captures one provider for each and keeps it in
 * a final field. injectMembers later asks each provider for a value in a fixed order. It routes
 * each value through a public static setter that writes straight into the matching activity field.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.data.repository.MapboxOfflineRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.CalendarUseCase;
import jp.co.cymefen.domain.usecase.InsuranceUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.PlanUseCase;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PlanDetailActivity_MembersInjector implements MembersInjector<PlanDetailActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<PlanUseCase> planUseCaseProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  /**
   * Typed as ToolTipPreferences, although the provider and its target field carry the
   * toolTipUseCase name. injectToolTipUseCase writes the value to instance.toolTipUseCase.
   */
  private final Provider<ToolTipPreferences> toolTipUseCaseProvider;

  /**
   * Supplies an ActivityRecordingUseCase that lands in the activity's logUseCase field, not in a
   * field named after its type.
   */
  private final Provider<ActivityRecordingUseCase> logUseCaseProvider;

  private final Provider<MapboxOfflineRepository> mapboxOfflineRepositoryProvider;

  private final Provider<CalendarUseCase> calendarUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<InsuranceUseCase> insuranceUseCaseProvider;

  /**
   * Only stores the ten providers. No get call happens here, so construction triggers no work
   * inside the providers.
   */
  public PlanDetailActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<PlanUseCase> planUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider,
      Provider<ActivityRecordingUseCase> logUseCaseProvider,
      Provider<MapboxOfflineRepository> mapboxOfflineRepositoryProvider,
      Provider<CalendarUseCase> calendarUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<InsuranceUseCase> insuranceUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.planUseCaseProvider = planUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.mapboxOfflineRepositoryProvider = mapboxOfflineRepositoryProvider;
    this.calendarUseCaseProvider = calendarUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.insuranceUseCaseProvider = insuranceUseCaseProvider;
  }

  /**
   * Arguments are positional and must follow the constructor's order. Each Provider has a
   * different type argument, so passing two of them in swapped positions fails to compile.
   */
  public static MembersInjector<PlanDetailActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<PlanUseCase> planUseCaseProvider,
      Provider<MapUseCase> mapUseCaseProvider, Provider<ToolTipPreferences> toolTipUseCaseProvider,
      Provider<ActivityRecordingUseCase> logUseCaseProvider,
      Provider<MapboxOfflineRepository> mapboxOfflineRepositoryProvider,
      Provider<CalendarUseCase> calendarUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<InsuranceUseCase> insuranceUseCaseProvider) {
    return new PlanDetailActivity_MembersInjector(userUseCaseProvider, planUseCaseProvider, mapUseCaseProvider, toolTipUseCaseProvider, logUseCaseProvider, mapboxOfflineRepositoryProvider, calendarUseCaseProvider, preferenceRepoProvider, activityUseCaseProvider, insuranceUseCaseProvider);
  }

  /**
   * Each call fetches all ten values anew and overwrites any earlier assignment. Fetching is
   * interleaved with assignment: if, for example, the fifth provider's get throws, the first four
   * fields are already set and the last six stay untouched.
   */
  @Override
  public void injectMembers(PlanDetailActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectPlanUseCase(instance, planUseCaseProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
    injectLogUseCase(instance, logUseCaseProvider.get());
    injectMapboxOfflineRepository(instance, mapboxOfflineRepositoryProvider.get());
    injectCalendarUseCase(instance, calendarUseCaseProvider.get());
    // PreferenceRepository and MapboxOfflineRepository come from the data.repository package,
    // while the rest are domain use cases. The setter order here does not follow that split.
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectInsuranceUseCase(instance, insuranceUseCaseProvider.get());
  }

  /**
   * Writes the field directly, so userUseCase in PlanDetailActivity cannot be private. A null
   * argument is stored as given, with no check.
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
      ToolTipPreferences toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectLogUseCase(PlanDetailActivity instance,
      ActivityRecordingUseCase logUseCase) {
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

  /**
   * Like the other static setters, this can be called on its own to replace one dependency without
   * involving the providers.
   */
  public static void injectInsuranceUseCase(PlanDetailActivity instance,
      InsuranceUseCase insuranceUseCase) {
    instance.insuranceUseCase = insuranceUseCase;
  }
}
