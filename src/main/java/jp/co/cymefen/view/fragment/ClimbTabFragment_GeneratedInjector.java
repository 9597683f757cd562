/*
 * Declares one method that injects dependencies into a ClimbTabFragment.
 */
package jp.co.cymefen.view.fragment;

public interface ClimbTabFragment_GeneratedInjector {
  void injectClimbTabFragment(ClimbTabFragment climbTabFragment);
}
