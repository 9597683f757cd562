/*
 * Sets the calendarUseCase and toolTipUseCase fields of a SettingsCalendarActivity from two
 * providers stored at construction. Each injectMembers call reads both providers again and passes
 * the results to public static setters. Those setters can also be called on their own to set a
 * single field.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.h_2;
import jp.co.cymefen.domain.usecase.n0_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsCalendarActivity_MembersInjector implements a_2<SettingsCalendarActivity> {
  private final M5.a_2<h_2> calendarUseCaseProvider;

  private final M5.a_2<n0_2> toolTipUseCaseProvider;

  public SettingsCalendarActivity_MembersInjector(M5.a_2<h_2> calendarUseCaseProvider,
      M5.a_2<n0_2> toolTipUseCaseProvider) {
    this.calendarUseCaseProvider = calendarUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
  }

  // Static factory with the same effect as the constructor.
  public static a_2<SettingsCalendarActivity> create(
      M5.a_2<h_2> calendarUseCaseProvider, M5.a_2<n0_2> toolTipUseCaseProvider) {
    return new SettingsCalendarActivity_MembersInjector(calendarUseCaseProvider, toolTipUseCaseProvider);
  }

  // A null instance throws NullPointerException inside the first setter, after
  // calendarUseCaseProvider.get() has already run.
  @Override
  public void injectMembers(SettingsCalendarActivity instance) {
    injectCalendarUseCase(instance, calendarUseCaseProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
  }

  public static void injectCalendarUseCase(SettingsCalendarActivity instance,
      h_2 calendarUseCase) {
    instance.calendarUseCase = calendarUseCase;
  }

  public static void injectToolTipUseCase(SettingsCalendarActivity instance,
      n0_2 toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }
}
