package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.CalendarUseCase;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;

/**
 * Sets calendarUseCase and toolTipUseCase on SettingsCalendarActivity, each from its own provider.
 */
public final class SettingsCalendarActivity_MembersInjector implements a_2 {
    private final d_2 calendarUseCaseProvider;
    private final d_2 toolTipUseCaseProvider;

    public SettingsCalendarActivity_MembersInjector(d_2 calendarUseCaseProvider, d_2 toolTipUseCaseProvider) {
        this.calendarUseCaseProvider = calendarUseCaseProvider;
        this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    }

    public static a_2 create(d_2 calendarUseCaseProvider, d_2 toolTipUseCaseProvider) {
        return new SettingsCalendarActivity_MembersInjector(calendarUseCaseProvider, toolTipUseCaseProvider);
    }

    public static void injectCalendarUseCase(SettingsCalendarActivity settingsCalendarActivity, CalendarUseCase calendarUseCase) {
        settingsCalendarActivity.calendarUseCase = calendarUseCase;
    }

    /**
     * Field toolTipUseCase takes a ToolTipPreferences; callers must pass that type despite the
     * field name.
     */
    public static void injectToolTipUseCase(SettingsCalendarActivity settingsCalendarActivity, ToolTipPreferences toolTipPreferences) {
        settingsCalendarActivity.toolTipUseCase = toolTipPreferences;
    }

    public void injectMembers(Object instance) {
        // Any other instance type throws ClassCastException here before either field is set.
        injectMembers((SettingsCalendarActivity) instance);
    }

    public void injectMembers(SettingsCalendarActivity settingsCalendarActivity) {
        // calendarUseCase is set first; a failure fetching the second value leaves it assigned and
        // toolTipUseCase unset.
        injectCalendarUseCase(settingsCalendarActivity, (CalendarUseCase) this.calendarUseCaseProvider.get());
        injectToolTipUseCase(settingsCalendarActivity, (ToolTipPreferences) this.toolTipUseCaseProvider.get());
    }
}
