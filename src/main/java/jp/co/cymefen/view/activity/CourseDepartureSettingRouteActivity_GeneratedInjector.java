/*
 * Declares the hook through which a CourseDepartureSettingRouteActivity receives its injected
 * members.
 */
package jp.co.cymefen.view.activity;

public interface CourseDepartureSettingRouteActivity_GeneratedInjector {
    void injectCourseDepartureSettingRouteActivity(CourseDepartureSettingRouteActivity courseDepartureSettingRouteActivity);
}
