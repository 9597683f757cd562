/*
 * Declares the one method that injects dependencies into an EditSelectImagesFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface EditSelectImagesFragment_GeneratedInjector {
  void injectEditSelectImagesFragment(EditSelectImagesFragment editSelectImagesFragment);
}
