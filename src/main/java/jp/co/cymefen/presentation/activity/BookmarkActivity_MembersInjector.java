/*
 * Fills the userUseCase field of a BookmarkActivity. injectMembers takes a value from the one
 * stored Provider on each call and passes it to the static injectUserUseCase, which callers can
 * also use directly.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class BookmarkActivity_MembersInjector implements MembersInjector<BookmarkActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  public BookmarkActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static MembersInjector<BookmarkActivity> create(
      Provider<UserUseCase> userUseCaseProvider) {
    return new BookmarkActivity_MembersInjector(userUseCaseProvider);
  }

  @Override
  public void injectMembers(BookmarkActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
  }

  public static void injectUserUseCase(BookmarkActivity instance, UserUseCase userUseCase) {
    // Stores the value as given; a null instance throws NullPointerException.
    instance.userUseCase = userUseCase;
  }
}
