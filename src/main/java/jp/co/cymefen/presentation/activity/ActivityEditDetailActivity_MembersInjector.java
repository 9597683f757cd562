/*
 * Assigns the userUseCase and activityUseCase fields of an ActivityEditDetailActivity.
 * injectMembers fetches one value from each stored provider, casts them to u0_2 and c_2
 * respectively, and stores them through the static setters, user first.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.c_2;
import jp.co.cymefen.domain.usecase.u0_2;

public final class ActivityEditDetailActivity_MembersInjector implements a_2 {
    private final M5.a_2 activityUseCaseProvider;
    private final M5.a_2 userUseCaseProvider;

    /**
     * Both parameters are M5.a_2, so swapping them compiles; the user provider comes first here,
     * and a swap would hand each cast the other provider's value.
     */
    public ActivityEditDetailActivity_MembersInjector(M5.a_2 userUseCaseProvider, M5.a_2 activityUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.activityUseCaseProvider = activityUseCaseProvider;
    }

    public static a_2 create(M5.a_2 userUseCaseProvider, M5.a_2 activityUseCaseProvider) {
        return new ActivityEditDetailActivity_MembersInjector(userUseCaseProvider, activityUseCaseProvider);
    }

    public static void injectActivityUseCase(ActivityEditDetailActivity activityEditDetailActivity, c_2 activityUseCase) {
        activityEditDetailActivity.activityUseCase = activityUseCase;
    }

    public static void injectUserUseCase(ActivityEditDetailActivity activityEditDetailActivity, u0_2 userUseCase) {
        activityEditDetailActivity.userUseCase = userUseCase;
    }

    public void injectMembers(ActivityEditDetailActivity activityEditDetailActivity) {
        injectUserUseCase(activityEditDetailActivity, (u0_2) this.userUseCaseProvider.get());
        injectActivityUseCase(activityEditDetailActivity, (c_2) this.activityUseCaseProvider.get());
    }

    public void injectMembers(Object obj) {
        injectMembers((ActivityEditDetailActivity) obj);
    }
}
