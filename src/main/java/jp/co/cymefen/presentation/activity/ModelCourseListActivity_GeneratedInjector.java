/*
 * Declares a single void method whose only argument is a ModelCourseListActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface ModelCourseListActivity_GeneratedInjector {
    void injectModelCourseListActivity(ModelCourseListActivity modelCourseListActivity);
}
