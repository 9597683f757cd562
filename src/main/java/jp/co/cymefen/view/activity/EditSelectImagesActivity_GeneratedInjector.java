/*
 * Declares one method by which a component injects an EditSelectImagesActivity.
 */
package jp.co.cymefen.view.activity;

public interface EditSelectImagesActivity_GeneratedInjector {
  void injectEditSelectImagesActivity(EditSelectImagesActivity editSelectImagesActivity);
}
