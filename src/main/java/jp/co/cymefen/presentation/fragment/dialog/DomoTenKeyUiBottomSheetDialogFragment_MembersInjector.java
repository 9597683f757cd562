/*
 * Fills the domoUseCase and userUseCase fields of a DomoTenKeyUiBottomSheetDialogFragment from two
 * providers. create or the constructor only stores the providers. injectMembers then asks each
 * provider for a value and passes it to the matching static setter, which writes the field
 * directly. The static setters can also be called alone to set just one field, for example from a
 * test.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.o_2;
import jp.co.cymefen.domain.usecase.u0_2;

import M5.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DomoTenKeyUiBottomSheetDialogFragment_MembersInjector implements MembersInjector<DomoTenKeyUiBottomSheetDialogFragment> {
  private final Provider<o_2> domoUseCaseProvider;

  private final Provider<u0_2> userUseCaseProvider;

  public DomoTenKeyUiBottomSheetDialogFragment_MembersInjector(
      Provider<o_2> domoUseCaseProvider, Provider<u0_2> userUseCaseProvider) {
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<DomoTenKeyUiBottomSheetDialogFragment> create(
      Provider<o_2> domoUseCaseProvider, Provider<u0_2> userUseCaseProvider) {
    return new DomoTenKeyUiBottomSheetDialogFragment_MembersInjector(domoUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoTenKeyUiBottomSheetDialogFragment instance) {
    // Each call fetches from the providers again, so whether fragments share an instance depends
    // on what each provider returns.
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectDomoUseCase(DomoTenKeyUiBottomSheetDialogFragment instance,
      o_2 domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectUserUseCase(DomoTenKeyUiBottomSheetDialogFragment instance,
      u0_2 userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
