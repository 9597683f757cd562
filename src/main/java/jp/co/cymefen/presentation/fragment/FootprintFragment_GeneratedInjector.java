/*
 * Declares the one method that injects dependencies into a FootprintFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface FootprintFragment_GeneratedInjector {
  void injectFootprintFragment(FootprintFragment footprintFragment);
}
