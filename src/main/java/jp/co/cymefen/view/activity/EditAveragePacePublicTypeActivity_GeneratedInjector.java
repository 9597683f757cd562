/*
 * Declares one method through which a component injects an EditAveragePacePublicTypeActivity.
 */
package jp.co.cymefen.view.activity;

public interface EditAveragePacePublicTypeActivity_GeneratedInjector {
  void injectEditAveragePacePublicTypeActivity(
      EditAveragePacePublicTypeActivity editAveragePacePublicTypeActivity);
}
