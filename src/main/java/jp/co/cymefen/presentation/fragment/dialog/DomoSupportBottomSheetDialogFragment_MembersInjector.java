/*
 * Fills a DomoSupportBottomSheetDialogFragment's domoUseCase and userUseCase fields from two
 * providers stored at construction. injectMembers fetches a value from each provider and writes it
 * through a static setter. Either setter can be called alone when the caller already has the
 * value.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import la.DomoUseCase;
import la.UserUseCase;

public final class DomoSupportBottomSheetDialogFragment_MembersInjector implements MembersInjector<DomoSupportBottomSheetDialogFragment> {
  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public DomoSupportBottomSheetDialogFragment_MembersInjector(
      Provider<DomoUseCase> domoUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<DomoSupportBottomSheetDialogFragment> create(
      Provider<DomoUseCase> domoUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
    return new DomoSupportBottomSheetDialogFragment_MembersInjector(domoUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoSupportBottomSheetDialogFragment instance) {
    // The domo use case is set before the user use case; if the first provider throws, userUseCase
    // is left unset.
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectDomoUseCase(DomoSupportBottomSheetDialogFragment instance,
      DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectUserUseCase(DomoSupportBottomSheetDialogFragment instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
