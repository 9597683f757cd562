/*
 * Declares one inject method for a CourseDepartureSettingRouteActivity, whose body each
 * implementing class supplies.
 */
package jp.co.cymefen.presentation.activity;

public interface CourseDepartureSettingRouteActivity_GeneratedInjector {
  void injectCourseDepartureSettingRouteActivity(CourseDepartureSettingRouteActivity courseDepartureSettingRouteActivity);
}
