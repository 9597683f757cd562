/*
 * Declares the call that injects an EditSelectImagesFragment's dependencies.
 */
package jp.co.cymefen.view.fragment;

public interface EditSelectImagesFragment_GeneratedInjector {
  void injectEditSelectImagesFragment(EditSelectImagesFragment editSelectImagesFragment);
}
