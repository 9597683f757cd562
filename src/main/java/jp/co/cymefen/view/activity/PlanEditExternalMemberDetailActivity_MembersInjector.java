/*
 * Sets the single UserUseCase field of a PlanEditExternalMemberDetailActivity. The provider is
 * stored at construction and queried once per injectMembers call. The result is written through
 * injectUserUseCase.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PlanEditExternalMemberDetailActivity_MembersInjector implements MembersInjector<PlanEditExternalMemberDetailActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public PlanEditExternalMemberDetailActivity_MembersInjector(
      Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<PlanEditExternalMemberDetailActivity> create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new PlanEditExternalMemberDetailActivity_MembersInjector(userUseCaseProvider);
  }

  /**
   * Makes one get call per invocation. If it throws, the field is left as it was.
   */
  @Override
  public void injectMembers(PlanEditExternalMemberDetailActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectUserUseCase(PlanEditExternalMemberDetailActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
