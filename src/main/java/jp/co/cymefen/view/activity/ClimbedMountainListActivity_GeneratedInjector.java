/*
 * Declares the hook through which a ClimbedMountainListActivity receives its injected members.
 */
package jp.co.cymefen.view.activity;

public interface ClimbedMountainListActivity_GeneratedInjector {
    void injectClimbedMountainListActivity(ClimbedMountainListActivity climbedMountainListActivity);
}
