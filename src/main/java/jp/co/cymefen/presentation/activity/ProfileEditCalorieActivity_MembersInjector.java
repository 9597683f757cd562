/*
 * Fills the user use-case and local data fields of a ProfileEditCalorieActivity. The second source
 * supplies a PreferenceRepository, which is stored in the field named localDataRepo. The
 * constructor takes the user source first, and injectMembers reads both with get(), casts them and
 * writes them through the static setters in that order.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.u0_2;

public final class ProfileEditCalorieActivity_MembersInjector implements a_2 {
    private final M5.a_2 localDataRepoProvider;
    private final M5.a_2 userUseCaseProvider;

    public ProfileEditCalorieActivity_MembersInjector(M5.a_2 userUseCaseProvider, M5.a_2 localDataRepoProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.localDataRepoProvider = localDataRepoProvider;
    }

    public static a_2 create(M5.a_2 userUseCaseProvider, M5.a_2 localDataRepoProvider) {
        return new ProfileEditCalorieActivity_MembersInjector(userUseCaseProvider, localDataRepoProvider);
    }

    /**
     * Parameter and field names differ here: the PreferenceRepository argument lands in
     * localDataRepo, so a search for preferenceRepository misses this field.
     */
    public static void injectLocalDataRepo(ProfileEditCalorieActivity profileEditCalorieActivity, PreferenceRepository preferenceRepository) {
        profileEditCalorieActivity.localDataRepo = preferenceRepository;
    }

    public static void injectUserUseCase(ProfileEditCalorieActivity profileEditCalorieActivity, u0_2 userUseCase) {
        profileEditCalorieActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((ProfileEditCalorieActivity) instance);
    }

    public void injectMembers(ProfileEditCalorieActivity profileEditCalorieActivity) {
        injectUserUseCase(profileEditCalorieActivity, (u0_2) this.userUseCaseProvider.get());
        injectLocalDataRepo(profileEditCalorieActivity, (PreferenceRepository) this.localDataRepoProvider.get());
    }
}
