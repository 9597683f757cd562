/*
 * Builds SettingsAccountDeleteViewModel from a UserUseCase provider and a LoginUseCase provider.
 * The providers are stored at construction. Each get() resolves both in order and hands them to
 * newInstance, which invokes the view model constructor.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import jp.co.cymefen.domain.usecase.LoginUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SettingsAccountDeleteViewModel_Factory implements Provider<SettingsAccountDeleteViewModel> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  public SettingsAccountDeleteViewModel_Factory(Provider<UserUseCase> userUseCaseProvider,
      Provider<LoginUseCase> loginUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
  }

  @Override
  public SettingsAccountDeleteViewModel get() {
    // Both use cases are fetched anew per call; the factory keeps no view model or dependency
    // between calls.
    return newInstance(userUseCaseProvider.get(), loginUseCaseProvider.get());
  }

  public static SettingsAccountDeleteViewModel_Factory create(
      Provider<UserUseCase> userUseCaseProvider, Provider<LoginUseCase> loginUseCaseProvider) {
    return new SettingsAccountDeleteViewModel_Factory(userUseCaseProvider, loginUseCaseProvider);
  }

  /**
   * Direct construction path for callers that already hold both use cases, skipping the providers.
   */
  public static SettingsAccountDeleteViewModel newInstance(UserUseCase userUseCase,
      LoginUseCase loginUseCase) {
    return new SettingsAccountDeleteViewModel(userUseCase, loginUseCase);
  }
}
