/*
 * Fills the logUseCase field of a LogSettingsCourseDepartureActivity. On each call, injectMembers
 * asks the single provider kept from the constructor or create() for a LogUseCase. It assigns the
 * value through injectLogUseCase, which can also be used on its own.
 */
package jp.co.cymefen.presentation.activity;

import ab.a_2;

import vc.LogUseCase;

public final class LogSettingsCourseDepartureActivity_MembersInjector implements a_2<LogSettingsCourseDepartureActivity> {
    private final lc.a_2<LogUseCase> logUseCaseProvider;

    public LogSettingsCourseDepartureActivity_MembersInjector(lc.a_2<LogUseCase> logUseCaseProvider) {
        this.logUseCaseProvider = logUseCaseProvider;
    }

    public static a_2<LogSettingsCourseDepartureActivity> create(lc.a_2<LogUseCase> logUseCaseProvider) {
        return new LogSettingsCourseDepartureActivity_MembersInjector(logUseCaseProvider);
    }

    public static void injectLogUseCase(LogSettingsCourseDepartureActivity instance, LogUseCase logUseCase) {
        instance.logUseCase = logUseCase;
    }

    @Override
    public void injectMembers(LogSettingsCourseDepartureActivity instance) {
        // get() is called again on every injectMembers call.
        injectLogUseCase(instance, logUseCaseProvider.get());
    }
}
