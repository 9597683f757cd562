/*
 * Assigns domoUseCase and userUseCase on a DomoIntroActivity from two stored providers. Unlike the
 * other Domo screens shown, domo is resolved here before user.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DomoIntroActivity_MembersInjector implements MembersInjector<DomoIntroActivity> {
  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public DomoIntroActivity_MembersInjector(Provider<DomoUseCase> domoUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<DomoIntroActivity> create(
      Provider<DomoUseCase> domoUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
    return new DomoIntroActivity_MembersInjector(domoUseCaseProvider, userUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoIntroActivity instance) {
    // Each injectMembers call invokes get() again, so injecting twice may hand the activity new
    // objects if the providers do not cache.
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  /**
   * Static entry point that skips the provider. The value is stored as given, null included.
   */
  public static void injectDomoUseCase(DomoIntroActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectUserUseCase(DomoIntroActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
