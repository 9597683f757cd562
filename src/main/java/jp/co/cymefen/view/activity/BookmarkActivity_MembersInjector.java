/*
 * Sets the userUseCase field of a BookmarkActivity from a Provider, which is asked for a value on
 * every injectMembers call.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;

public final class BookmarkActivity_MembersInjector implements MembersInjector {
    private final Provider userUseCaseProvider;

    public BookmarkActivity_MembersInjector(Provider provider) {
        this.userUseCaseProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new BookmarkActivity_MembersInjector(provider);
    }

    public static void injectUserUseCase(BookmarkActivity bookmarkActivity, UserUseCase userUseCase) {
        bookmarkActivity.userUseCase = userUseCase;
    }

    /**
     * Casts the plain Object to BookmarkActivity, so any other type throws ClassCastException
     * before injection. This is the overload the MembersInjector interface calls.
     */
    public void injectMembers(Object instance) {
        injectMembers((BookmarkActivity) instance);
    }

    public void injectMembers(BookmarkActivity bookmarkActivity) {
        injectUserUseCase(bookmarkActivity, (UserUseCase) this.userUseCaseProvider.get());
    }
}
