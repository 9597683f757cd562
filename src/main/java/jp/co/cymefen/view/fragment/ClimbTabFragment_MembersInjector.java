package jp.co.cymefen.view.fragment;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Assigns userUseCase directly on the fragment, so that field must stay non-private and reachable
 * from this package.
 */
public final class ClimbTabFragment_MembersInjector implements a_2<ClimbTabFragment> {
  private final d_2<UserUseCase> userUseCaseProvider;

  public ClimbTabFragment_MembersInjector(d_2<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static a_2<ClimbTabFragment> create(
      d_2<UserUseCase> userUseCaseProvider) {
    return new ClimbTabFragment_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(ClimbTabFragment instance) {
    // The provider is asked again on every call, and the field is overwritten.
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectUserUseCase(ClimbTabFragment instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
