/*
 * Declares the hook through which a CourseDepartureSettingActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface CourseDepartureSettingActivity_GeneratedInjector {
    void injectCourseDepartureSettingActivity(CourseDepartureSettingActivity courseDepartureSettingActivity);
}
