/*
 * Fills six dependency fields of a LoginActivity for Dagger. The stored providers are queried only
 * when injectMembers runs. Each value then passes through a public static setter that assigns one
 * activity field directly. The injector holds no other state and can be reused across activity
 * instances.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.LoginUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.TermsUseCase;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  /**
   * Holds a TermsUseCase provider whose value injectTermUseCase writes to the activity's
   * termUseCase field.
   */
  private final Provider<TermsUseCase> termUseCaseProvider;

  private final Provider<ToolTipPreferences> toolTipUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * The parameter order here must match the order of the arguments in create, because they are
   * passed by position.
   */
  public LoginActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<LoginUseCase> loginUseCaseProvider, Provider<TermsUseCase> termUseCaseProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.termUseCaseProvider = termUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<UserUseCase> userUseCaseProvider,
      Provider<LoginUseCase> loginUseCaseProvider, Provider<TermsUseCase> termUseCaseProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new LoginActivity_MembersInjector(userUseCaseProvider, loginUseCaseProvider, termUseCaseProvider, toolTipUseCaseProvider, domoUseCaseProvider, preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Providers are read in the order user, login, terms, tooltip, domo, then preference
    // repository. If any get throws, the fields assigned before it remain set.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectTermUseCase(instance, termUseCaseProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public static void injectUserUseCase(LoginActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectLoginUseCase(LoginActivity instance, LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectTermUseCase(LoginActivity instance, TermsUseCase termUseCase) {
    instance.termUseCase = termUseCase;
  }

  public static void injectToolTipUseCase(LoginActivity instance,
      ToolTipPreferences toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectDomoUseCase(LoginActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  /**
   * The target field is preferenceRepository, whereas other activities here use preferenceRepo. A
   * rename on either side must update this setter.
   */
  public static void injectPreferenceRepository(LoginActivity instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
