/*
 * Fills a SettingsCalendarActivity's calendar use case and tooltip field from two Providers stored
 * at construction. injectMembers gets a value from each, calendar first, and writes it through the
 * matching static setter. Callers can also use those setters on their own.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.CalendarUseCase;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;

public final class SettingsCalendarActivity_MembersInjector implements MembersInjector {
    private final Provider calendarUseCaseProvider;
    /**
     * Named for a tooltip use case, but its value is cast to ToolTipPreferences and stored in the
     * field toolTipUseCase.
     */
    private final Provider toolTipUseCaseProvider;

    public SettingsCalendarActivity_MembersInjector(Provider calendarUseCaseProvider, Provider toolTipUseCaseProvider) {
        this.calendarUseCaseProvider = calendarUseCaseProvider;
        this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    }

    public static MembersInjector create(Provider calendarUseCaseProvider, Provider toolTipUseCaseProvider) {
        return new SettingsCalendarActivity_MembersInjector(calendarUseCaseProvider, toolTipUseCaseProvider);
    }

    public static void injectCalendarUseCase(SettingsCalendarActivity settingsCalendarActivity, CalendarUseCase calendarUseCase) {
        settingsCalendarActivity.calendarUseCase = calendarUseCase;
    }

    public static void injectToolTipUseCase(SettingsCalendarActivity settingsCalendarActivity, ToolTipPreferences toolTipPreferences) {
        settingsCalendarActivity.toolTipUseCase = toolTipPreferences;
    }

    public void injectMembers(Object instance) {
        injectMembers((SettingsCalendarActivity) instance);
    }

    /**
     * If the tooltip provider throws or yields another type, calendarUseCase has already been
     * replaced.
     */
    public void injectMembers(SettingsCalendarActivity settingsCalendarActivity) {
        injectCalendarUseCase(settingsCalendarActivity, (CalendarUseCase) this.calendarUseCaseProvider.get());
        injectToolTipUseCase(settingsCalendarActivity, (ToolTipPreferences) this.toolTipUseCaseProvider.get());
    }
}
