/*
 * Hilt_NewModelCourseDetailActivity.inject casts its component to this interface.
 */
package jp.co.cymefen.presentation.activity;

public interface NewModelCourseDetailActivity_GeneratedInjector {
    void injectNewModelCourseDetailActivity(NewModelCourseDetailActivity newModelCourseDetailActivity);
}
