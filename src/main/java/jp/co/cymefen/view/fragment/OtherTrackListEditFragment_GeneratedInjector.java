/*
 * Declares a single void method that takes an OtherTrackListEditFragment instance.
 */
package jp.co.cymefen.view.fragment;

public interface OtherTrackListEditFragment_GeneratedInjector {
  void injectOtherTrackListEditFragment(OtherTrackListEditFragment otherTrackListEditFragment);
}
