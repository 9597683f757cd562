/*
 * Gives a PlanEditMemberActivity a PlanPostEditor and a UserUseCase. injectMembers draws from the
 * editor provider first and the user provider second, passing each value to a static setter that
 * assigns one field.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.module.PlanPostEditor;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PlanEditMemberActivity_MembersInjector implements MembersInjector<PlanEditMemberActivity> {
  private final Provider<PlanPostEditor> editorProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public PlanEditMemberActivity_MembersInjector(Provider<PlanPostEditor> editorProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.editorProvider = editorProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  /**
   * Static factory equivalent to the constructor. Arguments go editor first, then user use case,
   * matching the field order.
   */
  public static MembersInjector<PlanEditMemberActivity> create(
      Provider<PlanPostEditor> editorProvider, Provider<UserUseCase> userUseCaseProvider) {
    return new PlanEditMemberActivity_MembersInjector(editorProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(PlanEditMemberActivity instance) {
    injectEditor(instance, editorProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  /**
   * Plain assignment with no check, so a null editor is stored as is.
   */
  public static void injectEditor(PlanEditMemberActivity instance, PlanPostEditor editor) {
    instance.editor = editor;
  }

  public static void injectUserUseCase(PlanEditMemberActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
