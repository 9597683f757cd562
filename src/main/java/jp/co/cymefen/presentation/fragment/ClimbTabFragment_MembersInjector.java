/*
 * Gives a ClimbTabFragment its userUseCase field, fetched from the single stored provider each
 * time injectMembers runs.
 */
package jp.co.cymefen.presentation.fragment;

import M5.Provider;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ClimbTabFragment_MembersInjector implements MembersInjector<ClimbTabFragment> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public ClimbTabFragment_MembersInjector(Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<ClimbTabFragment> create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new ClimbTabFragment_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(ClimbTabFragment instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  /**
   * Can be called on its own to set or replace the fragment's userUseCase; this setter never reads
   * the provider.
   */
  public static void injectUserUseCase(ClimbTabFragment instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
