/*
 * Fills eight fields of a PlanEditActivity, including a PlanPostEditor, from value sources stored
 * at construction. injectMembers pulls each value with get(), casts it to the field's type and
 * assigns it through a static setter. This happens in a fixed order: editor, plan, map, user, log,
 * route search, calendar, phone number. Each call to injectMembers asks every source again instead
 * of reusing earlier results.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.module.PlanPostEditor;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase;
import jp.co.cymefen.domain.usecase.PlanUseCase;
import jp.co.cymefen.domain.usecase.CalendarUseCase;
import jp.co.cymefen.domain.usecase.RouteSearchUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.LogUseCase;

public final class PlanEditActivity_MembersInjector implements a_2 {
  /**
   * The editor source feeds a PlanPostEditor rather than a use case. Every other field here feeds
   * the use case of the same name.
   */
  private final M5.a_2 editorProvider;

  private final M5.a_2 planUseCaseProvider;

  private final M5.a_2 mapUseCaseProvider;

  private final M5.a_2 userUseCaseProvider;

  private final M5.a_2 logUseCaseProvider;

  private final M5.a_2 routeSearchUseCaseProvider;

  private final M5.a_2 calendarUseCaseProvider;

  private final M5.a_2 phoneNumberUseCaseProvider;

  /**
   * Stores all eight sources without checking them. Because they share one declared type, the
   * compiler cannot catch two arguments given in the wrong order.
   */
  public PlanEditActivity_MembersInjector(M5.a_2 editorProvider,
      M5.a_2 planUseCaseProvider, M5.a_2 mapUseCaseProvider,
      M5.a_2 userUseCaseProvider, M5.a_2 logUseCaseProvider,
      M5.a_2 routeSearchUseCaseProvider,
      M5.a_2 calendarUseCaseProvider,
      M5.a_2 phoneNumberUseCaseProvider) {
    this.editorProvider = editorProvider;
    this.planUseCaseProvider = planUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.routeSearchUseCaseProvider = routeSearchUseCaseProvider;
    this.calendarUseCaseProvider = calendarUseCaseProvider;
    this.phoneNumberUseCaseProvider = phoneNumberUseCaseProvider;
  }

  public static a_2 create(M5.a_2 editorProvider,
      M5.a_2 planUseCaseProvider, M5.a_2 mapUseCaseProvider,
      M5.a_2 userUseCaseProvider, M5.a_2 logUseCaseProvider,
      M5.a_2 routeSearchUseCaseProvider,
      M5.a_2 calendarUseCaseProvider,
      M5.a_2 phoneNumberUseCaseProvider) {
    return new PlanEditActivity_MembersInjector(editorProvider, planUseCaseProvider, mapUseCaseProvider, userUseCaseProvider, logUseCaseProvider, routeSearchUseCaseProvider, calendarUseCaseProvider, phoneNumberUseCaseProvider);
  }

  /**
   * The Object overload throws ClassCastException for anything that is not a PlanEditActivity,
   * before any source is read.
   */
  public void injectMembers(Object instance) {
    injectMembers((PlanEditActivity) instance);
  }

  /**
   * The editor is fetched and assigned first, so a failure in any later source or cast still
   * leaves editor set. A null from any get() is stored as null without complaint.
   */
  public void injectMembers(PlanEditActivity instance) {
    injectEditor(instance, (PlanPostEditor) editorProvider.get());
    injectPlanUseCase(instance, (PlanUseCase) planUseCaseProvider.get());
    injectMapUseCase(instance, (MapUseCase) mapUseCaseProvider.get());
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
    injectLogUseCase(instance, (LogUseCase) logUseCaseProvider.get());
    injectRouteSearchUseCase(instance, (RouteSearchUseCase) routeSearchUseCaseProvider.get());
    injectCalendarUseCase(instance, (CalendarUseCase) calendarUseCaseProvider.get());
    injectPhoneNumberUseCase(instance, (PhoneNumberUseCase) phoneNumberUseCaseProvider.get());
  }

  /**
   * The setters do plain field writes. A null instance throws NullPointerException, and calling
   * one directly skips the sources entirely.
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

  public static void injectLogUseCase(PlanEditActivity instance, LogUseCase logUseCase) {
    instance.logUseCase = logUseCase;
  }

  public static void injectRouteSearchUseCase(PlanEditActivity instance,
      RouteSearchUseCase routeSearchUseCase) {
    instance.routeSearchUseCase = routeSearchUseCase;
  }

  public static void injectCalendarUseCase(PlanEditActivity instance,
      CalendarUseCase calendarUseCase) {
    instance.calendarUseCase = calendarUseCase;
  }

  public static void injectPhoneNumberUseCase(PlanEditActivity instance,
      PhoneNumberUseCase phoneNumberUseCase) {
    instance.phoneNumberUseCase = phoneNumberUseCase;
  }
}
