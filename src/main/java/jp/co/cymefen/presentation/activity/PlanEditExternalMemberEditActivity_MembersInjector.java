/*
 * Sets the single userUseCase field of a PlanEditExternalMemberEditActivity by calling get() on
 * the stored source and casting the result to UserUseCase.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PlanEditExternalMemberEditActivity_MembersInjector implements a_2 {
  private final M5.a_2 userUseCaseProvider;

  public PlanEditExternalMemberEditActivity_MembersInjector(
      M5.a_2 userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static a_2 create(
      M5.a_2 userUseCaseProvider) {
    return new PlanEditExternalMemberEditActivity_MembersInjector(userUseCaseProvider);
  }

  /**
   * Anything that is not a PlanEditExternalMemberEditActivity throws ClassCastException here,
   * before the source is read.
   */
  public void injectMembers(Object instance) {
    injectMembers((PlanEditExternalMemberEditActivity) instance);
  }

  public void injectMembers(PlanEditExternalMemberEditActivity instance) {
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
  }

  public static void injectUserUseCase(PlanEditExternalMemberEditActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
