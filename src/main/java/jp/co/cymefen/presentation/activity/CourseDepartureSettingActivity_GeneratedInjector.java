/*
 * Declares one method that takes a CourseDepartureSettingActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface CourseDepartureSettingActivity_GeneratedInjector {
  void injectCourseDepartureSettingActivity(
      CourseDepartureSettingActivity courseDepartureSettingActivity);
}
