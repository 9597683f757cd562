/*
 * Sets the PlanPostEditor editor and planUseCase of a PlanEditEquipmentActivity. injectMembers
 * calls get() on each stored source, casts the result and assigns it through a static setter.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.module.PlanPostEditor;
import jp.co.cymefen.domain.usecase.PlanUseCase;

public final class PlanEditEquipmentActivity_MembersInjector implements a_2 {
  private final M5.a_2 editorProvider;

  private final M5.a_2 planUseCaseProvider;

  public PlanEditEquipmentActivity_MembersInjector(M5.a_2 editorProvider,
      M5.a_2 planUseCaseProvider) {
    this.editorProvider = editorProvider;
    this.planUseCaseProvider = planUseCaseProvider;
  }

  public static a_2 create(M5.a_2 editorProvider,
      M5.a_2 planUseCaseProvider) {
    return new PlanEditEquipmentActivity_MembersInjector(editorProvider, planUseCaseProvider);
  }

  public void injectMembers(Object instance) {
    injectMembers((PlanEditEquipmentActivity) instance);
  }

  /**
   * editor is assigned before planUseCase, so an exception from the plan source leaves editor set.
   * Null results are stored as null.
   */
  public void injectMembers(PlanEditEquipmentActivity instance) {
    injectEditor(instance, (PlanPostEditor) editorProvider.get());
    injectPlanUseCase(instance, (PlanUseCase) planUseCaseProvider.get());
  }

  public static void injectEditor(PlanEditEquipmentActivity instance, PlanPostEditor editor) {
    instance.editor = editor;
  }

  public static void injectPlanUseCase(PlanEditEquipmentActivity instance, PlanUseCase planUseCase) {
    instance.planUseCase = planUseCase;
  }
}
