/*
 * Assigns a C_2 and a t_2 value, taken from two providers, to the loginUseCase and incidentUseCase
 * fields of an IntroActivity. injectMembers fetches both with get() in that order and passes each
 * to its static setter. The setters can also be called alone.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.C_2;
import jp.co.cymefen.domain.usecase.t_2;

public final class IntroActivity_MembersInjector implements MembersInjector<IntroActivity> {
  private final Provider<C_2> loginUseCaseProvider;

  private final Provider<t_2> incidentUseCaseProvider;

  public IntroActivity_MembersInjector(Provider<C_2> loginUseCaseProvider,
      Provider<t_2> incidentUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.incidentUseCaseProvider = incidentUseCaseProvider;
  }

  public static MembersInjector<IntroActivity> create(
      Provider<C_2> loginUseCaseProvider,
      Provider<t_2> incidentUseCaseProvider) {
    return new IntroActivity_MembersInjector(loginUseCaseProvider, incidentUseCaseProvider);
  }

  @Override
  public void injectMembers(IntroActivity instance) {
    // Each call to injectMembers calls get() again. If this first get() throws, incidentUseCase is
    // left untouched.
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectIncidentUseCase(instance, incidentUseCaseProvider.get());
  }

  public static void injectLoginUseCase(IntroActivity instance, C_2 loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectIncidentUseCase(IntroActivity instance,
      t_2 incidentUseCase) {
    instance.incidentUseCase = incidentUseCase;
  }
}
