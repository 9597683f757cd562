/*
 * Declares one method that takes a ClimbedMountainListActivity for injection.
 */
package jp.co.cymefen.presentation.activity;

public interface ClimbedMountainListActivity_GeneratedInjector {
  void injectClimbedMountainListActivity(ClimbedMountainListActivity climbedMountainListActivity);
}
