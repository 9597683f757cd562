/*
 * Sets userUseCase and the PlanPostEditor editor of a PlanEditEmergencyActivity. injectMembers
 * calls get() on each stored source, casts the result and assigns it through a static setter.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.module.PlanPostEditor;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PlanEditEmergencyActivity_MembersInjector implements a_2 {
  private final M5.a_2 userUseCaseProvider;

  private final M5.a_2 editorProvider;

  public PlanEditEmergencyActivity_MembersInjector(M5.a_2 userUseCaseProvider,
      M5.a_2 editorProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.editorProvider = editorProvider;
  }

  public static a_2 create(M5.a_2 userUseCaseProvider,
      M5.a_2 editorProvider) {
    return new PlanEditEmergencyActivity_MembersInjector(userUseCaseProvider, editorProvider);
  }

  public void injectMembers(Object instance) {
    injectMembers((PlanEditEmergencyActivity) instance);
  }

  /**
   * userUseCase is assigned before editor, so a failure fetching the editor leaves userUseCase
   * set. A non-matching instance fails in the Object overload's cast.
   */
  public void injectMembers(PlanEditEmergencyActivity instance) {
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
    injectEditor(instance, (PlanPostEditor) editorProvider.get());
  }

  public static void injectUserUseCase(PlanEditEmergencyActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectEditor(PlanEditEmergencyActivity instance, PlanPostEditor editor) {
    instance.editor = editor;
  }
}
