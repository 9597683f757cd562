/*
 * Declares a single void method that receives an OtherTrackListFragment instance.
 */
package jp.co.cymefen.view.fragment;

public interface OtherTrackListFragment_GeneratedInjector {
  void injectOtherTrackListFragment(OtherTrackListFragment otherTrackListFragment);
}
