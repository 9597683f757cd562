/*
 * Declares one method through which a component injects an EditPublicTypeActivity.
 */
package jp.co.cymefen.view.activity;

public interface EditPublicTypeActivity_GeneratedInjector {
  void injectEditPublicTypeActivity(EditPublicTypeActivity editPublicTypeActivity);
}
