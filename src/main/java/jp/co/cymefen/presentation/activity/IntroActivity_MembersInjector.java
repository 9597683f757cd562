package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.LoginUseCase;
import jp.co.cymefen.domain.usecase.IncidentUseCase;

/**
 * Injects the login and incident use cases into an IntroActivity. A fresh get is made on each
 * provider for every instance injected.
 */
public final class IntroActivity_MembersInjector implements MembersInjector<IntroActivity> {
  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<IncidentUseCase> incidentUseCaseProvider;

  public IntroActivity_MembersInjector(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<IncidentUseCase> incidentUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.incidentUseCaseProvider = incidentUseCaseProvider;
  }

  public static MembersInjector<IntroActivity> create(
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<IncidentUseCase> incidentUseCaseProvider) {
    return new IntroActivity_MembersInjector(loginUseCaseProvider, incidentUseCaseProvider);
  }

  /**
   * The login use case is set before the incident one. If the incident provider fails,
   * loginUseCase is already assigned.
   */
  @Override
  public void injectMembers(IntroActivity instance) {
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectIncidentUseCase(instance, incidentUseCaseProvider.get());
  }

  /**
   * Each setter writes the field straight onto the activity, so the field must stay visible to
   * this package.
   */
  public static void injectLoginUseCase(IntroActivity instance, LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectIncidentUseCase(IntroActivity instance,
      IncidentUseCase incidentUseCase) {
    instance.incidentUseCase = incidentUseCase;
  }
}
