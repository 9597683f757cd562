/*
 * Declares a single void method whose only argument is a ModelCourseDetailActivity.
 */
package jp.co.cymefen.presentation.activity;

public interface ModelCourseDetailActivity_GeneratedInjector {
    void injectModelCourseDetailActivity(ModelCourseDetailActivity modelCourseDetailActivity);
}
