/*
 * Declares one method that takes a ClimbedPrefectureListActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface ClimbedPrefectureListActivity_GeneratedInjector {
  void injectClimbedPrefectureListActivity(
      ClimbedPrefectureListActivity climbedPrefectureListActivity);
}
