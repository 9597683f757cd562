/*
 * Gives a LoginActivity its user, login, terms, tooltip and domo use cases and its preference
 * repository. The six providers are captured once, by the constructor or by create. injectMembers
 * draws one object from each, in that order, casts it and stores it on the activity through the
 * matching static setter. The activity's fields are therefore filled only after injectMembers
 * runs.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.LoginUseCase;
import jp.co.cymefen.domain.usecase.TermUseCase;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class LoginActivity_MembersInjector implements a_2 {
  private final M5.a_2 userUseCaseProvider;

  private final M5.a_2 loginUseCaseProvider;

  private final M5.a_2 termUseCaseProvider;

  private final M5.a_2 toolTipUseCaseProvider;

  private final M5.a_2 domoUseCaseProvider;

  private final M5.a_2 preferenceRepositoryProvider;

  /**
   * Assigns the six providers in parameter order. All of them share one type, so two swapped
   * arguments compile and surface only as a ClassCastException when injectMembers casts.
   */
  public LoginActivity_MembersInjector(M5.a_2 userUseCaseProvider,
      M5.a_2 loginUseCaseProvider, M5.a_2 termUseCaseProvider,
      M5.a_2 toolTipUseCaseProvider, M5.a_2 domoUseCaseProvider,
      M5.a_2 preferenceRepositoryProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.termUseCaseProvider = termUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static a_2 create(M5.a_2 userUseCaseProvider,
      M5.a_2 loginUseCaseProvider, M5.a_2 termUseCaseProvider,
      M5.a_2 toolTipUseCaseProvider, M5.a_2 domoUseCaseProvider,
      M5.a_2 preferenceRepositoryProvider) {
    return new LoginActivity_MembersInjector(userUseCaseProvider, loginUseCaseProvider, termUseCaseProvider, toolTipUseCaseProvider, domoUseCaseProvider, preferenceRepositoryProvider);
  }

  /**
   * Untyped entry point from the interface: it casts to LoginActivity and delegates, throwing
   * ClassCastException for any other object.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((LoginActivity) instance);
  }

  /**
   * Providers are called one after another. If one throws, the fields set before it keep their new
   * values and the rest are left untouched. A second call sets all six again.
   */
  public void injectMembers(LoginActivity instance) {
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
    injectLoginUseCase(instance, (LoginUseCase) loginUseCaseProvider.get());
    injectTermUseCase(instance, (TermUseCase) termUseCaseProvider.get());
    injectToolTipUseCase(instance, (ToolTipUseCase) toolTipUseCaseProvider.get());
    injectDomoUseCase(instance, (DomoUseCase) domoUseCaseProvider.get());
    injectPreferenceRepository(instance, (PreferenceRepository) preferenceRepositoryProvider.get());
  }

  /**
   * Direct write to a field in the same package, which throws NullPointerException on a null
   * instance.
   */
  public static void injectDomoUseCase(LoginActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectLoginUseCase(LoginActivity instance, LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectPreferenceRepository(LoginActivity instance,
      jp.co.cymefen.data.repository.PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }

  public static void injectTermUseCase(LoginActivity instance, TermUseCase termUseCase) {
    instance.termUseCase = termUseCase;
  }

  public static void injectToolTipUseCase(LoginActivity instance,
      ToolTipUseCase toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectUserUseCase(LoginActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
