/*
 * Supplies a PlanEditEquipmentActivity with a PlanPostEditor and a PlanUseCase. The two providers
 * are stored when create or the constructor runs. Only injectMembers calls them, passing each
 * result to a static setter that assigns the matching field.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.module.PlanPostEditor;
import jp.co.cymefen.domain.usecase.PlanUseCase;

public final class PlanEditEquipmentActivity_MembersInjector implements MembersInjector<PlanEditEquipmentActivity> {
  private final Provider<PlanPostEditor> editorProvider;

  private final Provider<PlanUseCase> planUseCaseProvider;

  public PlanEditEquipmentActivity_MembersInjector(Provider<PlanPostEditor> editorProvider,
      Provider<PlanUseCase> planUseCaseProvider) {
    this.editorProvider = editorProvider;
    this.planUseCaseProvider = planUseCaseProvider;
  }

  public static MembersInjector<PlanEditEquipmentActivity> create(
      Provider<PlanPostEditor> editorProvider, Provider<PlanUseCase> planUseCaseProvider) {
    return new PlanEditEquipmentActivity_MembersInjector(editorProvider, planUseCaseProvider);
  }

  /**
   * The editor is fetched and set before the plan use case. Calling this again refetches both and
   * overwrites the fields.
   */
  @Override
  public void injectMembers(PlanEditEquipmentActivity instance) {
    injectEditor(instance, editorProvider.get());
    injectPlanUseCase(instance, planUseCaseProvider.get());
  }

  public static void injectEditor(PlanEditEquipmentActivity instance, PlanPostEditor editor) {
    instance.editor = editor;
  }

  public static void injectPlanUseCase(PlanEditEquipmentActivity instance,
      PlanUseCase planUseCase) {
    instance.planUseCase = planUseCase;
  }
}
