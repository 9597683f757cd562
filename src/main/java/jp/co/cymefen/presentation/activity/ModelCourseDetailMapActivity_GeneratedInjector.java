/*
 * Declares one void method that accepts a ModelCourseDetailMapActivity argument.
 */
package jp.co.cymefen.presentation.activity;

public interface ModelCourseDetailMapActivity_GeneratedInjector {
    void injectModelCourseDetailMapActivity(ModelCourseDetailMapActivity modelCourseDetailMapActivity);
}
