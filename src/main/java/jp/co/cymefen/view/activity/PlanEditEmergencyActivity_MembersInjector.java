/*
 * Gives a PlanEditEmergencyActivity a UserUseCase and a PlanPostEditor. Both providers are kept
 * from construction. injectMembers takes one value from each and assigns it through the static
 * setters, which write the activity's fields with no null check.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.module.PlanPostEditor;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PlanEditEmergencyActivity_MembersInjector implements MembersInjector<PlanEditEmergencyActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<PlanPostEditor> editorProvider;

  public PlanEditEmergencyActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<PlanPostEditor> editorProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.editorProvider = editorProvider;
  }

  public static MembersInjector<PlanEditEmergencyActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<PlanPostEditor> editorProvider) {
    return new PlanEditEmergencyActivity_MembersInjector(userUseCaseProvider, editorProvider);
  }

  /**
   * Fetches the user use case before the editor, the reverse of PlanEditActivity's order. A
   * failing editor provider leaves userUseCase already set.
   */
  @Override
  public void injectMembers(PlanEditEmergencyActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectEditor(instance, editorProvider.get());
  }

  public static void injectUserUseCase(PlanEditEmergencyActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectEditor(PlanEditEmergencyActivity instance, PlanPostEditor editor) {
    instance.editor = editor;
  }
}
