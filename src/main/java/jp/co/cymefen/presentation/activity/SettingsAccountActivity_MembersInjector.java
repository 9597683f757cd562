/*
 * Fills the dependency fields of a SettingsAccountActivity from eight providers. The constructor,
 * or the static create factory that wraps it, keeps one provider per dependency. injectMembers
 * then calls get on each provider in a fixed order and passes each result to a matching static
 * inject method. That method assigns the value directly to the activity's field. Each inject
 * method can also be called alone to set just that one field.
 */
package jp.co.cymefen.presentation.activity;

import jp.co.cymefen.data.repository.PreferenceRepository;

import lc.ActivityUseCase;
import lc.CalendarUseCase;
import lc.LogUseCase;
import lc.LoginUseCase;
import lc.PhoneNumberUseCase;
import lc.ToolTipUseCase;
import lc.UserUseCase;

import bc.Provider;
import qa.MembersInjector;

public final class SettingsAccountActivity_MembersInjector implements MembersInjector<SettingsAccountActivity> {
    /**
     * One provider per field. They are declared alphabetically, so their order says nothing about
     * the constructor's parameter order.
     */
    private final Provider<ActivityUseCase> activityUseCaseProvider;
    private final Provider<CalendarUseCase> calendarUseCaseProvider;
    private final Provider<PreferenceRepository> localDataRepoProvider;
    private final Provider<LogUseCase> logUseCaseProvider;
    private final Provider<LoginUseCase> loginUseCaseProvider;
    private final Provider<PhoneNumberUseCase> phoneNumberUseCaseProvider;
    private final Provider<ToolTipUseCase> toolTipUseCaseProvider;
    private final Provider<UserUseCase> userUseCaseProvider;

    /**
     * Every parameter has a different type, so passing providers in the wrong order fails to
     * compile instead of filling the wrong field.
     */
    public SettingsAccountActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider, Provider<LogUseCase> logUseCaseProvider, Provider<LoginUseCase> loginUseCaseProvider, Provider<ActivityUseCase> activityUseCaseProvider, Provider<CalendarUseCase> calendarUseCaseProvider, Provider<PhoneNumberUseCase> phoneNumberUseCaseProvider, Provider<PreferenceRepository> localDataRepoProvider, Provider<ToolTipUseCase> toolTipUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.logUseCaseProvider = logUseCaseProvider;
        this.loginUseCaseProvider = loginUseCaseProvider;
        this.activityUseCaseProvider = activityUseCaseProvider;
        this.calendarUseCaseProvider = calendarUseCaseProvider;
        this.phoneNumberUseCaseProvider = phoneNumberUseCaseProvider;
        this.localDataRepoProvider = localDataRepoProvider;
        this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    }

    /**
     * Returns the interface type, so callers holding the result depend only on injectMembers and
     * not on the static inject methods.
     */
    public static MembersInjector<SettingsAccountActivity> create(Provider<UserUseCase> userUseCaseProvider, Provider<LogUseCase> logUseCaseProvider, Provider<LoginUseCase> loginUseCaseProvider, Provider<ActivityUseCase> activityUseCaseProvider, Provider<CalendarUseCase> calendarUseCaseProvider, Provider<PhoneNumberUseCase> phoneNumberUseCaseProvider, Provider<PreferenceRepository> localDataRepoProvider, Provider<ToolTipUseCase> toolTipUseCaseProvider) {
        return new SettingsAccountActivity_MembersInjector(userUseCaseProvider, logUseCaseProvider, loginUseCaseProvider, activityUseCaseProvider, calendarUseCaseProvider, phoneNumberUseCaseProvider, localDataRepoProvider, toolTipUseCaseProvider);
    }

    @Override
    public void injectMembers(SettingsAccountActivity settingsAccountActivity) {
        injectUserUseCase(settingsAccountActivity, this.userUseCaseProvider.get());
        injectLogUseCase(settingsAccountActivity, this.logUseCaseProvider.get());
        injectLoginUseCase(settingsAccountActivity, this.loginUseCaseProvider.get());
        injectActivityUseCase(settingsAccountActivity, this.activityUseCaseProvider.get());
        injectCalendarUseCase(settingsAccountActivity, this.calendarUseCaseProvider.get());
        injectPhoneNumberUseCase(settingsAccountActivity, this.phoneNumberUseCaseProvider.get());
        injectLocalDataRepo(settingsAccountActivity, this.localDataRepoProvider.get());
        injectToolTipUseCase(settingsAccountActivity, this.toolTipUseCaseProvider.get());
    }

    /**
     * This is a direct field write, so userUseCase in SettingsAccountActivity must not be private.
     * A later call overwrites the earlier value.
     */
    public static void injectUserUseCase(SettingsAccountActivity settingsAccountActivity, UserUseCase userUseCase) {
        settingsAccountActivity.userUseCase = userUseCase;
    }

    public static void injectLogUseCase(SettingsAccountActivity settingsAccountActivity, LogUseCase logUseCase) {
        settingsAccountActivity.logUseCase = logUseCase;
    }

    public static void injectLoginUseCase(SettingsAccountActivity settingsAccountActivity, LoginUseCase loginUseCase) {
        settingsAccountActivity.loginUseCase = loginUseCase;
    }

    public static void injectActivityUseCase(SettingsAccountActivity settingsAccountActivity, ActivityUseCase activityUseCase) {
        settingsAccountActivity.activityUseCase = activityUseCase;
    }

    public static void injectCalendarUseCase(SettingsAccountActivity settingsAccountActivity, CalendarUseCase calendarUseCase) {
        settingsAccountActivity.calendarUseCase = calendarUseCase;
    }

    public static void injectPhoneNumberUseCase(SettingsAccountActivity settingsAccountActivity, PhoneNumberUseCase phoneNumberUseCase) {
        settingsAccountActivity.phoneNumberUseCase = phoneNumberUseCase;
    }

    /**
     * The PreferenceRepository goes into the field named localDataRepo, so the type name and the
     * field name differ here.
     */
    public static void injectLocalDataRepo(SettingsAccountActivity settingsAccountActivity, PreferenceRepository preferenceRepository) {
        settingsAccountActivity.localDataRepo = preferenceRepository;
    }

    /**
     * Set last by injectMembers. If an earlier get call throws, this field and the others after
     * the failing one stay unset.
     */
    public static void injectToolTipUseCase(SettingsAccountActivity settingsAccountActivity, ToolTipUseCase toolTipUseCase) {
        settingsAccountActivity.toolTipUseCase = toolTipUseCase;
    }
}
