/*
 * Declares a single method accepting a ModelCourseDetailMapActivity for member injection.
 */
package jp.co.cymefen.view.activity;

public interface ModelCourseDetailMapActivity_GeneratedInjector {
  void injectModelCourseDetailMapActivity(ModelCourseDetailMapActivity modelCourseDetailMapActivity);
}
