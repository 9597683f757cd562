/*
 * Declares the hook through which a ClimbedPrefectureListActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface ClimbedPrefectureListActivity_GeneratedInjector {
    void injectClimbedPrefectureListActivity(ClimbedPrefectureListActivity climbedPrefectureListActivity);
}
