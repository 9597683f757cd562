/*
 * Fills the userUseCase and activityUseCase fields of a UserListFragment. injectMembers reads
 * userUseCaseProvider and then activityUseCaseProvider and passes each value to its static setter.
 * Each setter writes the fragment's package-visible field directly.
 */
package jp.co.cymefen.presentation.fragment;

import ab.a_2;

import vc.c_2;
import vc.t1_2;

public final class UserListFragment_MembersInjector implements a_2<UserListFragment> {
  private final lc.a_2<t1_2> userUseCaseProvider;

  private final lc.a_2<c_2> activityUseCaseProvider;

  public UserListFragment_MembersInjector(lc.a_2<t1_2> userUseCaseProvider,
      lc.a_2<c_2> activityUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
  }

  public static a_2<UserListFragment> create(lc.a_2<t1_2> userUseCaseProvider,
      lc.a_2<c_2> activityUseCaseProvider) {
    return new UserListFragment_MembersInjector(userUseCaseProvider, activityUseCaseProvider);
  }

  @Override
  public void injectMembers(UserListFragment instance) {
    // Each call pulls fresh values from both providers, so injecting twice overwrites both fields.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectActivityUseCase(instance, activityUseCaseProvider.get());
  }

  public static void injectUserUseCase(UserListFragment instance, t1_2 userUseCase) {
    instance.userUseCase = userUseCase;
  }

  /**
   * No null check; whatever the provider returned is stored as is.
   */
  public static void injectActivityUseCase(UserListFragment instance, c_2 activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }
}
