/*
 * Declares one method that takes a ModelCourseListActivity to be injected.
 */
package jp.co.cymefen.view.activity;

public interface ModelCourseListActivity_GeneratedInjector {
  void injectModelCourseListActivity(ModelCourseListActivity modelCourseListActivity);
}
