/*
 * Declares a single method that accepts a ClimbTabFragment to inject into.
 */
package jp.co.cymefen.presentation.fragment;

public interface ClimbTabFragment_GeneratedInjector {
  void injectClimbTabFragment(ClimbTabFragment climbTabFragment);
}
