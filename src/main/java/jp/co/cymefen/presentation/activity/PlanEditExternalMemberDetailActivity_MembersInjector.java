/*
 * Sets the single userUseCase field of a PlanEditExternalMemberDetailActivity by calling get() on
 * the stored source and casting the result to UserUseCase.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PlanEditExternalMemberDetailActivity_MembersInjector implements a_2 {
  private final M5.a_2 userUseCaseProvider;

  public PlanEditExternalMemberDetailActivity_MembersInjector(
      M5.a_2 userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static a_2 create(
      M5.a_2 userUseCaseProvider) {
    return new PlanEditExternalMemberDetailActivity_MembersInjector(userUseCaseProvider);
  }

  public void injectMembers(Object instance) {
    injectMembers((PlanEditExternalMemberDetailActivity) instance);
  }

  /**
   * The source is asked again on every call. A null source or a result that is not a UserUseCase
   * throws, and the field is left unchanged.
   */
  public void injectMembers(PlanEditExternalMemberDetailActivity instance) {
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
  }

  public static void injectUserUseCase(PlanEditExternalMemberDetailActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
