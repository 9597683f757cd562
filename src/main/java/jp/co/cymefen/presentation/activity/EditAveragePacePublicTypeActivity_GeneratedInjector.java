/*
 * Declares one inject method for an EditAveragePacePublicTypeActivity, whose body each
 * implementing class supplies.
 */
package jp.co.cymefen.presentation.activity;

public interface EditAveragePacePublicTypeActivity_GeneratedInjector {
  void injectEditAveragePacePublicTypeActivity(EditAveragePacePublicTypeActivity editAveragePacePublicTypeActivity);
}
