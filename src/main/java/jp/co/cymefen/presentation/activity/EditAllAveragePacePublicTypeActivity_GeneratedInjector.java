/*
 * Declares one inject method for an EditAllAveragePacePublicTypeActivity, whose body each
 * implementing class supplies.
 */
package jp.co.cymefen.presentation.activity;

public interface EditAllAveragePacePublicTypeActivity_GeneratedInjector {
  void injectEditAllAveragePacePublicTypeActivity(EditAllAveragePacePublicTypeActivity editAllAveragePacePublicTypeActivity);
}
