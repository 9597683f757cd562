/*
 * Fills the user and country use-case fields of a ProfileEditActivity. The constructor takes the
 * user source first and the country source second, the reverse of the field declaration order.
 * injectMembers reads and assigns them in that same order, casting each get() result before the
 * static setter stores it.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.m;
import jp.co.cymefen.domain.usecase.u0_2;

public final class ProfileEditActivity_MembersInjector implements a_2 {
    private final M5.a_2 countryUseCaseProvider;
    private final M5.a_2 userUseCaseProvider;

    public ProfileEditActivity_MembersInjector(M5.a_2 userUseCaseProvider, M5.a_2 countryUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.countryUseCaseProvider = countryUseCaseProvider;
    }

    public static a_2 create(M5.a_2 userUseCaseProvider, M5.a_2 countryUseCaseProvider) {
        return new ProfileEditActivity_MembersInjector(userUseCaseProvider, countryUseCaseProvider);
    }

    public static void injectCountryUseCase(ProfileEditActivity profileEditActivity, m countryUseCase) {
        profileEditActivity.countryUseCase = countryUseCase;
    }

    public static void injectUserUseCase(ProfileEditActivity profileEditActivity, u0_2 userUseCase) {
        profileEditActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((ProfileEditActivity) instance);
    }

    /**
     * Both sources are read anew on every call, and nothing here caches the returned objects.
     */
    public void injectMembers(ProfileEditActivity profileEditActivity) {
        injectUserUseCase(profileEditActivity, (u0_2) this.userUseCaseProvider.get());
        injectCountryUseCase(profileEditActivity, (m) this.countryUseCaseProvider.get());
    }
}
