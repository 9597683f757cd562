/*
 * Declares the single method through which an ImageViewPagerActivity receives its dependencies.
 */
package jp.co.cymefen.presentation.activity;

public interface ImageViewPagerActivity_GeneratedInjector {
   void injectImageViewPagerActivity(ImageViewPagerActivity activity);
}
