/*
 * Declares one method that takes a ModelCourseDetailActivity to inject into.
 */
package jp.co.cymefen.view.activity;

public interface ModelCourseDetailActivity_GeneratedInjector {
  void injectModelCourseDetailActivity(ModelCourseDetailActivity modelCourseDetailActivity);
}
