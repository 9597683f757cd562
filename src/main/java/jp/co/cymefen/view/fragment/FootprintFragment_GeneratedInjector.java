/*
 * Declares the call that injects a FootprintFragment's dependencies.
 */
package jp.co.cymefen.view.fragment;

public interface FootprintFragment_GeneratedInjector {
  void injectFootprintFragment(FootprintFragment footprintFragment);
}
