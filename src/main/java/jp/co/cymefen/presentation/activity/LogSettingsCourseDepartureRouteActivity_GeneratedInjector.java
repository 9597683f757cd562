/*
 * Declares the one method that receives a LogSettingsCourseDepartureRouteActivity to inject its
 * dependencies.
 */
package jp.co.cymefen.presentation.activity;

public interface LogSettingsCourseDepartureRouteActivity_GeneratedInjector {
    void injectLogSettingsCourseDepartureRouteActivity(
            LogSettingsCourseDepartureRouteActivity logSettingsCourseDepartureRouteActivity);
}
