/*
 * Declares one method by which a component injects an EditAllAveragePacePublicTypeActivity.
 */
package jp.co.cymefen.view.activity;

public interface EditAllAveragePacePublicTypeActivity_GeneratedInjector {
  void injectEditAllAveragePacePublicTypeActivity(
      EditAllAveragePacePublicTypeActivity editAllAveragePacePublicTypeActivity);
}
