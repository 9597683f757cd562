/*
 * Injects a UserUseCase and a BadgeUseCase into a BadgeOtherUserListActivity. Each comes from a
 * Provider kept since construction and is written through a static setter for its field.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.BadgeUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class BadgeOtherUserListActivity_MembersInjector implements MembersInjector {
    private final Provider badgeUseCaseProvider;
    private final Provider userUseCaseProvider;

    /**
     * The user use case comes first and the badge use case second, not the field declaration
     * order. Swapped providers would make the casts in injectMembers throw ClassCastException.
     */
    public BadgeOtherUserListActivity_MembersInjector(Provider provider, Provider provider2) {
        this.userUseCaseProvider = provider;
        this.badgeUseCaseProvider = provider2;
    }

    public static MembersInjector create(Provider provider, Provider provider2) {
        return new BadgeOtherUserListActivity_MembersInjector(provider, provider2);
    }

    public static void injectBadgeUseCase(BadgeOtherUserListActivity badgeOtherUserListActivity, BadgeUseCase badgeUseCase) {
        badgeOtherUserListActivity.badgeUseCase = badgeUseCase;
    }

    public static void injectUserUseCase(BadgeOtherUserListActivity badgeOtherUserListActivity, UserUseCase userUseCase) {
        badgeOtherUserListActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((BadgeOtherUserListActivity) instance);
    }

    /**
     * Sets userUseCase before badgeUseCase, matching the constructor's argument order. If the
     * badge provider throws, userUseCase is already assigned.
     */
    public void injectMembers(BadgeOtherUserListActivity badgeOtherUserListActivity) {
        injectUserUseCase(badgeOtherUserListActivity, (UserUseCase) this.userUseCaseProvider.get());
        injectBadgeUseCase(badgeOtherUserListActivity, (BadgeUseCase) this.badgeUseCaseProvider.get());
    }
}
