package jp.co.cymefen.presentation.fragment.login;

import fc.q8_2;
import fc.v2_2;

import ka.a_2;

/**
 * Fills the mail fragment's use case fields from providers; the fields must be non-private in this
 * package.
 */
public final class LoginFormMailFragment_MembersInjector implements a_2<LoginFormMailFragment> {
  private final vb.a_2<v2_2> loginUseCaseProvider;

  private final vb.a_2<q8_2> userUseCaseProvider;

  public LoginFormMailFragment_MembersInjector(vb.a_2<v2_2> loginUseCaseProvider,
      vb.a_2<q8_2> userUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static a_2<LoginFormMailFragment> create(vb.a_2<v2_2> loginUseCaseProvider,
      vb.a_2<q8_2> userUseCaseProvider) {
    return new LoginFormMailFragment_MembersInjector(loginUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(LoginFormMailFragment instance) {
    // Fields are set in declaration order; neither depends on the other, so the order carries no
    // meaning.
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  /**
   * Static setters let one field be set without the other.
   */
  public static void injectLoginUseCase(LoginFormMailFragment instance,
      v2_2 loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectUserUseCase(LoginFormMailFragment instance,
      q8_2 userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
