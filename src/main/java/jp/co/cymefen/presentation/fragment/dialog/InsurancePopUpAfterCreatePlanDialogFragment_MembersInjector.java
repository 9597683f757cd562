/*
 * Sets an InsurancePopUpAfterCreatePlanDialogFragment's userUseCase field, the only member this
 * injector writes. The provider is stored by the constructor and create, and it is read only when
 * injectMembers runs. The static injectUserUseCase can be called alone with a value already in
 * hand.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import la.UserUseCase;

public final class InsurancePopUpAfterCreatePlanDialogFragment_MembersInjector implements MembersInjector<InsurancePopUpAfterCreatePlanDialogFragment> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public InsurancePopUpAfterCreatePlanDialogFragment_MembersInjector(
      Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<InsurancePopUpAfterCreatePlanDialogFragment> create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new InsurancePopUpAfterCreatePlanDialogFragment_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(InsurancePopUpAfterCreatePlanDialogFragment instance) {
    // Each call asks the provider again; whether the same instance comes back depends on the
    // provider's binding.
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectUserUseCase(InsurancePopUpAfterCreatePlanDialogFragment instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
