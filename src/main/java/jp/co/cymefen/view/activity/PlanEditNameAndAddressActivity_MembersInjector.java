/*
 * Fills a PlanEditNameAndAddressActivity with a UserUseCase and a PlanPostEditor. Unlike the
 * member-edit injector, the user use case comes first here, both in the constructor arguments and
 * in the order injectMembers sets fields.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.module.PlanPostEditor;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PlanEditNameAndAddressActivity_MembersInjector implements MembersInjector<PlanEditNameAndAddressActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<PlanPostEditor> editorProvider;

  /**
   * Swapping the two provider arguments would not compile, since their Provider types differ.
   */
  public PlanEditNameAndAddressActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<PlanPostEditor> editorProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.editorProvider = editorProvider;
  }

  public static MembersInjector<PlanEditNameAndAddressActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<PlanPostEditor> editorProvider) {
    return new PlanEditNameAndAddressActivity_MembersInjector(userUseCaseProvider, editorProvider);
  }

  @Override
  public void injectMembers(PlanEditNameAndAddressActivity instance) {
    // If userUseCaseProvider.get() throws, the editor field is left unassigned.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectEditor(instance, editorProvider.get());
  }

  public static void injectUserUseCase(PlanEditNameAndAddressActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectEditor(PlanEditNameAndAddressActivity instance, PlanPostEditor editor) {
    instance.editor = editor;
  }
}
