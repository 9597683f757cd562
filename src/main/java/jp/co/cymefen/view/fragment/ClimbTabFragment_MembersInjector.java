/*
 * Dagger members injector for ClimbTabFragment. Each injectMembers call asks the stored provider
 * for a UserUseCase and writes it directly into the fragment's userUseCase field, so that field
 * must be visible within this package. The static injectUserUseCase performs the same write with a
 * value the caller supplies.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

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

  public static void injectUserUseCase(ClimbTabFragment instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
