/*
 * Declares one method that accepts a SelectableImageViewPagerActivity to inject into.
 */
package jp.co.cymefen.presentation.activity;

public interface SelectableImageViewPagerActivity_GeneratedInjector {
  void injectSelectableImageViewPagerActivity(
      SelectableImageViewPagerActivity selectableImageViewPagerActivity);
}
