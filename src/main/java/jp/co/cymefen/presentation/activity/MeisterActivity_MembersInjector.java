/*
 * Sets MeisterActivity's useCase field from a single provider each time injectMembers runs, after
 * rejecting a null activity with a NullPointerException.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import jp.co.cymefen.logic.usecase.UserUseCase;

import javax.inject.Provider;

public final class MeisterActivity_MembersInjector implements MembersInjector<MeisterActivity> {
  /**
   * This UserUseCase is imported from the logic.usecase package, a different type from the
   * domain.usecase one injected into the other activities in this package.
   */
  private final Provider<UserUseCase> useCaseProvider;

  public MeisterActivity_MembersInjector(Provider<UserUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  public static MembersInjector<MeisterActivity> create(Provider<UserUseCase> useCaseProvider) {
    return new MeisterActivity_MembersInjector(useCaseProvider);
  }

  @Override
  public void injectMembers(MeisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.useCase = useCaseProvider.get();
  }
}
