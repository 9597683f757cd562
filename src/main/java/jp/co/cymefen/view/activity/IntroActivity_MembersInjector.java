/*
 * Injects a LoginUseCase and an IncidentUseCase into an IntroActivity, acting as a Dagger
 * MembersInjector. create stores both providers, and injectMembers takes one object from each and
 * writes it through the matching static method.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.IncidentUseCase;
import jp.co.cymefen.domain.usecase.LoginUseCase;

public final class IntroActivity_MembersInjector implements MembersInjector<IntroActivity> {
  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<IncidentUseCase> incidentUseCaseProvider;

  public IntroActivity_MembersInjector(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<IncidentUseCase> incidentUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.incidentUseCaseProvider = incidentUseCaseProvider;
  }

  public static MembersInjector<IntroActivity> create(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<IncidentUseCase> incidentUseCaseProvider) {
    return new IntroActivity_MembersInjector(loginUseCaseProvider, incidentUseCaseProvider);
  }


  /**
   * The login use case is set before the incident use case; if incidentUseCaseProvider.get()
   * throws, loginUseCase has already been replaced.
   */
  @Override
  public void injectMembers(IntroActivity instance) {
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectIncidentUseCase(instance, incidentUseCaseProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible in this package.
   */
  public static void injectIncidentUseCase(IntroActivity instance,
      IncidentUseCase incidentUseCase) {
    instance.incidentUseCase = incidentUseCase;
  }

  public static void injectLoginUseCase(IntroActivity instance, LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }
}
