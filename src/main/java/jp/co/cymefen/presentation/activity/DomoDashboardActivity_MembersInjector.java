/*
 * Gives a DomoDashboardActivity its userUseCase, domoUseCase and toolTipUseCase fields. The three
 * providers are stored at construction. Each injectMembers call resolves them in that order and
 * writes each result through its own static setter, which callers may also use to set one field
 * alone.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.ToolTipUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class DomoDashboardActivity_MembersInjector implements MembersInjector<DomoDashboardActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<ToolTipUseCase> toolTipUseCaseProvider;

  public DomoDashboardActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider,
      Provider<ToolTipUseCase> toolTipUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
  }

  public static MembersInjector<DomoDashboardActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<DomoUseCase> domoUseCaseProvider,
      Provider<ToolTipUseCase> toolTipUseCaseProvider) {
    // create and the constructor take the providers in the same order: user, domo, tool tip. Each
    // parameter has a distinct type, so the providers cannot be passed in the wrong slots.
    return new DomoDashboardActivity_MembersInjector(userUseCaseProvider, domoUseCaseProvider, toolTipUseCaseProvider);
  }

  @Override
  public void injectMembers(DomoDashboardActivity instance) {
    // Fields are set in the order user, domo, tool tip. A failure in a later get() leaves the
    // earlier fields set and the later ones at their prior values.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
  }

  public static void injectDomoUseCase(DomoDashboardActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectToolTipUseCase(DomoDashboardActivity instance,
      ToolTipUseCase toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectUserUseCase(DomoDashboardActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
