/*
 * Gives a PlanEditFoodAndWaterActivity its PlanPostEditor. injectMembers takes one value from the
 * provider and writes it to the activity's editor field through the static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.module.PlanPostEditor;

public final class PlanEditFoodAndWaterActivity_MembersInjector implements MembersInjector<PlanEditFoodAndWaterActivity> {
  private final Provider<PlanPostEditor> editorProvider;

  public PlanEditFoodAndWaterActivity_MembersInjector(Provider<PlanPostEditor> editorProvider) {
    this.editorProvider = editorProvider;
  }

  public static MembersInjector<PlanEditFoodAndWaterActivity> create(
      Provider<PlanPostEditor> editorProvider) {
    return new PlanEditFoodAndWaterActivity_MembersInjector(editorProvider);
  }

  @Override
  public void injectMembers(PlanEditFoodAndWaterActivity instance) {
    injectEditor(instance, editorProvider.get());
  }

  /**
   * Writes the field directly with no check, and can be called on its own to set an editor without
   * any provider.
   */
  public static void injectEditor(PlanEditFoodAndWaterActivity instance, PlanPostEditor editor) {
    instance.editor = editor;
  }
}
