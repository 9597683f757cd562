/*
 * Supplies a PlanEditActivity with nine dependencies: a PlanPostEditor plus plan, map, user,
 * recording, route search, calendar, phone number and insurance use cases. The providers are
 * captured once, in create or the constructor, and nothing is fetched until injectMembers. That
 * method walks the providers in declaration order. It takes one value from each and passes it to a
 * static setter that assigns the activity field directly.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.module.PlanPostEditor;
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;
import jp.co.cymefen.domain.usecase.CalendarUseCase;
import jp.co.cymefen.domain.usecase.InsuranceUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase;
import jp.co.cymefen.domain.usecase.PlanUseCase;
import jp.co.cymefen.domain.usecase.RouteSearchUseCase2;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PlanEditActivity_MembersInjector implements MembersInjector<PlanEditActivity> {
  /**
   * Comes from the domain.module package rather than domain.usecase, and is the first value
   * fetched during injection.
   */
  private final Provider<PlanPostEditor> editorProvider;

  private final Provider<PlanUseCase> planUseCaseProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<ActivityRecordingUseCase> logUseCaseProvider;

  /**
   * Typed as RouteSearchUseCase2, so the activity's routeSearchUseCase field must accept that
   * type.
   */
  private final Provider<RouteSearchUseCase2> routeSearchUseCaseProvider;

  private final Provider<CalendarUseCase> calendarUseCaseProvider;

  private final Provider<PhoneNumberUseCase> phoneNumberUseCaseProvider;

  private final Provider<InsuranceUseCase> insuranceUseCaseProvider;

  /**
   * Stores the nine providers without calling them. The parameter order matches the positional
   * order that create forwards.
   */
  public PlanEditActivity_MembersInjector(Provider<PlanPostEditor> editorProvider,
      Provider<PlanUseCase> planUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<ActivityRecordingUseCase> logUseCaseProvider,
      Provider<RouteSearchUseCase2> routeSearchUseCaseProvider,
      Provider<CalendarUseCase> calendarUseCaseProvider,
      Provider<PhoneNumberUseCase> phoneNumberUseCaseProvider,
      Provider<InsuranceUseCase> insuranceUseCaseProvider) {
    this.editorProvider = editorProvider;
    this.planUseCaseProvider = planUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.routeSearchUseCaseProvider = routeSearchUseCaseProvider;
    this.calendarUseCaseProvider = calendarUseCaseProvider;
    this.phoneNumberUseCaseProvider = phoneNumberUseCaseProvider;
    this.insuranceUseCaseProvider = insuranceUseCaseProvider;
  }

  /**
   * Static entry point that behaves the same as calling the constructor with the same nine
   * providers.
   */
  public static MembersInjector<PlanEditActivity> create(Provider<PlanPostEditor> editorProvider,
      Provider<PlanUseCase> planUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<ActivityRecordingUseCase> logUseCaseProvider,
      Provider<RouteSearchUseCase2> routeSearchUseCaseProvider,
      Provider<CalendarUseCase> calendarUseCaseProvider,
      Provider<PhoneNumberUseCase> phoneNumberUseCaseProvider,
      Provider<InsuranceUseCase> insuranceUseCaseProvider) {
    return new PlanEditActivity_MembersInjector(editorProvider, planUseCaseProvider, mapUseCaseProvider, userUseCaseProvider, logUseCaseProvider, routeSearchUseCaseProvider, calendarUseCaseProvider, phoneNumberUseCaseProvider, insuranceUseCaseProvider);
  }

  /**
   * Fetches the editor first and the insurance use case last. Every call repeats all nine fetches
   * and overwrites the fields. If one get throws, the fields before it keep their new values and
   * those after it are not written.
   */
  @Override
  public void injectMembers(PlanEditActivity instance) {
    injectEditor(instance, editorProvider.get());
    injectPlanUseCase(instance, planUseCaseProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectLogUseCase(instance, logUseCaseProvider.get());
    injectRouteSearchUseCase(instance, routeSearchUseCaseProvider.get());
    injectCalendarUseCase(instance, calendarUseCaseProvider.get());
    injectPhoneNumberUseCase(instance, phoneNumberUseCaseProvider.get());
    injectInsuranceUseCase(instance, insuranceUseCaseProvider.get());
  }

  /**
   * A direct field write, so editor cannot be private in PlanEditActivity. A null editor is stored
   * without a check.
   */
  public static void injectEditor(PlanEditActivity instance, PlanPostEditor editor) {
    instance.editor = editor;
  }

  public static void injectPlanUseCase(PlanEditActivity instance, PlanUseCase planUseCase) {
    instance.planUseCase = planUseCase;
  }

  public static void injectMapUseCase(PlanEditActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectUserUseCase(PlanEditActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  /**
   * Stores the ActivityRecordingUseCase under logUseCase, the same field name the plan detail
   * injectors use.
   */
  public static void injectLogUseCase(PlanEditActivity instance,
      ActivityRecordingUseCase logUseCase) {
    instance.logUseCase = logUseCase;
  }

  public static void injectRouteSearchUseCase(PlanEditActivity instance,
      RouteSearchUseCase2 routeSearchUseCase) {
    instance.routeSearchUseCase = routeSearchUseCase;
  }

  public static void injectCalendarUseCase(PlanEditActivity instance,
      CalendarUseCase calendarUseCase) {
    instance.calendarUseCase = calendarUseCase;
  }

  /**
   * Of the injectors in this package listed here, only this one supplies a PhoneNumberUseCase.
   */
  public static void injectPhoneNumberUseCase(PlanEditActivity instance,
      PhoneNumberUseCase phoneNumberUseCase) {
    instance.phoneNumberUseCase = phoneNumberUseCase;
  }

  public static void injectInsuranceUseCase(PlanEditActivity instance,
      InsuranceUseCase insuranceUseCase) {
    instance.insuranceUseCase = insuranceUseCase;
  }
}
