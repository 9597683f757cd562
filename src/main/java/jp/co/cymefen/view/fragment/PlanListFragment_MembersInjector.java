/*
 * Sets six fields of a PlanListFragment from six Providers held since construction: planUseCase,
 * userUseCase, mapUseCase, logUseCase (an ActivityRecordingUseCase), preferenceRepo and
 * calendarUseCase. injectMembers calls get() on each Provider in declaration order and hands each
 * value to its static setter, which writes the field directly. create and the constructor take the
 * Providers in one positional order. The six Provider types are all distinct, so a misordered
 * argument list fails to compile.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;
import jp.co.cymefen.domain.usecase.CalendarUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.PlanUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PlanListFragment_MembersInjector implements MembersInjector<PlanListFragment> {
  private final Provider<PlanUseCase> planUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  /**
   * Supplies the ActivityRecordingUseCase that is written to logUseCase.
   */
  private final Provider<ActivityRecordingUseCase> logUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<CalendarUseCase> calendarUseCaseProvider;

  @Override
  public void injectMembers(PlanListFragment instance) {
    // Each get() is followed by its assignment before the next Provider is asked. For example, a
    // failure at the fourth Provider leaves planUseCase, userUseCase and mapUseCase set, while the
    // remaining three fields stay untouched.
    injectPlanUseCase(instance, planUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectLogUseCase(instance, logUseCaseProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    // The Providers are asked on every injectMembers call. Injecting the same fragment twice
    // therefore replaces all six fields with whatever the Providers return the second time.
    injectCalendarUseCase(instance, calendarUseCaseProvider.get());
  }

  public PlanListFragment_MembersInjector(Provider<PlanUseCase> planUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<ActivityRecordingUseCase> logUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider, Provider<CalendarUseCase> calendarUseCaseProvider) {
    this.planUseCaseProvider = planUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.calendarUseCaseProvider = calendarUseCaseProvider;
  }

  public static MembersInjector<PlanListFragment> create(Provider<PlanUseCase> planUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<ActivityRecordingUseCase> logUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider, Provider<CalendarUseCase> calendarUseCaseProvider) {
    // Passes the arguments through in the constructor's order. create adds nothing beyond
    // returning the injector typed as a MembersInjector.
    return new PlanListFragment_MembersInjector(planUseCaseProvider, userUseCaseProvider, mapUseCaseProvider, logUseCaseProvider, preferenceRepoProvider, calendarUseCaseProvider);
  }

  public static void injectPlanUseCase(PlanListFragment instance, PlanUseCase planUseCase) {
    instance.planUseCase = planUseCase;
  }

  public static void injectUserUseCase(PlanListFragment instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectMapUseCase(PlanListFragment instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectLogUseCase(PlanListFragment instance, ActivityRecordingUseCase logUseCase) {
    instance.logUseCase = logUseCase;
  }

  public static void injectPreferenceRepo(PlanListFragment instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectCalendarUseCase(PlanListFragment instance,
      CalendarUseCase calendarUseCase) {
    instance.calendarUseCase = calendarUseCase;
  }
}
