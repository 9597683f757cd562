/*
 * Declares one method, injectImageViewPagerActivity, taking the ImageViewPagerActivity to inject
 * into.
 */
package jp.co.cymefen.view.activity;

public interface ImageViewPagerActivity_GeneratedInjector {
  void injectImageViewPagerActivity(ImageViewPagerActivity activity);
}
