/*
 * Wires three dependencies into a DomoDashboardActivity: userUseCase, domoUseCase and
 * toolTipUseCase, the last of type ToolTipPreferences. The providers are captured at construction.
 * injectMembers resolves each with get in that order and writes it through the matching static
 * setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DomoDashboardActivity_MembersInjector implements MembersInjector<DomoDashboardActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<ToolTipPreferences> toolTipUseCaseProvider;

  /**
   * The constructor and create take the providers in field order; because all three types differ,
   * passing them in the wrong order fails to compile.
   */
  public DomoDashboardActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
  }

  public static MembersInjector<DomoDashboardActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider,
      Provider<ToolTipPreferences> toolTipUseCaseProvider) {
    return new DomoDashboardActivity_MembersInjector(userUseCaseProvider, domoUseCaseProvider, toolTipUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoDashboardActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    // Runs last, so if an earlier get throws, this field is left unset.
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
  }

  public static void injectUserUseCase(DomoDashboardActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectDomoUseCase(DomoDashboardActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectToolTipUseCase(DomoDashboardActivity instance,
      ToolTipPreferences toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }
}
