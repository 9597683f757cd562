/*
 * Declares the one method that receives a LogSettingsCourseDepartureActivity to inject its
 * dependencies.
 */
package jp.co.cymefen.presentation.activity;

public interface LogSettingsCourseDepartureActivity_GeneratedInjector {
    void injectLogSettingsCourseDepartureActivity(LogSettingsCourseDepartureActivity logSettingsCourseDepartureActivity);
}
