/*
 * Sets UserBadgeListActivity's userUseCase field from the value of a stored provider, cast to
 * UserUseCase. The Object overload casts its argument and delegates to the typed overload, which
 * uses the static injectUserUseCase helper for the assignment.
 */
package jp.co.cymefen.view.activity;

import g5.MembersInjector;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class UserBadgeListActivity_MembersInjector implements MembersInjector {
  private final R5.Provider userUseCaseProvider;

  public UserBadgeListActivity_MembersInjector(R5.Provider userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector create(R5.Provider userUseCaseProvider) {
    return new UserBadgeListActivity_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectMembers((UserBadgeListActivity) instance);
  }

  public void injectMembers(UserBadgeListActivity instance) {
    // A value of any other type fails the cast here, before the field is set.
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
  }

  public static void injectUserUseCase(UserBadgeListActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
