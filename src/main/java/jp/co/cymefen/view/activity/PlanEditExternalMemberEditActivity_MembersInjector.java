/*
 * Injects one UserUseCase into a PlanEditExternalMemberEditActivity. injectMembers asks the stored
 * provider for a value and passes it to the static setter, which writes the activity's userUseCase
 * field.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class PlanEditExternalMemberEditActivity_MembersInjector implements MembersInjector<PlanEditExternalMemberEditActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public PlanEditExternalMemberEditActivity_MembersInjector(
      Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<PlanEditExternalMemberEditActivity> create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new PlanEditExternalMemberEditActivity_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(PlanEditExternalMemberEditActivity instance) {
    // Each call asks the provider again, so injecting the same activity twice overwrites the field
    // with whatever the provider returns the second time.
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectUserUseCase(PlanEditExternalMemberEditActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
