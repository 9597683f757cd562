package jp.co.cymefen.presentation.fragment.dialog;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

import M5.Provider;

/**
 * Copies one instance from each provider into the fragment's non-private fields.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DomoTenKeyUiBottomSheetDialogFragment_MembersInjector implements MembersInjector<DomoTenKeyUiBottomSheetDialogFragment> {
  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public DomoTenKeyUiBottomSheetDialogFragment_MembersInjector(
      Provider<DomoUseCase> domoUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<DomoTenKeyUiBottomSheetDialogFragment> create(
      Provider<DomoUseCase> domoUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
    return new DomoTenKeyUiBottomSheetDialogFragment_MembersInjector(domoUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoTenKeyUiBottomSheetDialogFragment instance) {
    // Each provider is asked once per call, so whether repeated injections share an instance
    // depends on the provider's scope.
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  // Static so the same assignment can be used without constructing this injector; it overwrites
  // any earlier value.
  public static void injectDomoUseCase(DomoTenKeyUiBottomSheetDialogFragment instance,
      DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  // Assigns directly to the field; no null check is made on the value.
  public static void injectUserUseCase(DomoTenKeyUiBottomSheetDialogFragment instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
