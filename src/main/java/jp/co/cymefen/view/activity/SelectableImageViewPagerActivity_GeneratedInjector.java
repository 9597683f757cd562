/*
 * Declares the one method that injects dependencies into a SelectableImageViewPagerActivity.
 */
package jp.co.cymefen.view.activity;

public interface SelectableImageViewPagerActivity_GeneratedInjector {
  void injectSelectableImageViewPagerActivity(
      SelectableImageViewPagerActivity selectableImageViewPagerActivity);
}
