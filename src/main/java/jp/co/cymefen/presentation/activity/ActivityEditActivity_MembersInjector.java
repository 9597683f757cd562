/*
 * Assigns an ActivityUseCase and a UserUseCase into the fields of an ActivityEditActivity. Two
 * providers are stored at construction. injectMembers pulls one value from each provider and hands
 * it to the matching static inject method. Those static methods can also be called directly with
 * ready instances. Nothing is checked for null, so whatever a provider returns is stored as is.
 */
package jp.co.cymefen.presentation.activity;

import ic.Provider;
import sc.ActivityUseCase;
import sc.UserUseCase;

import xa.MembersInjector;

public final class ActivityEditActivity_MembersInjector implements MembersInjector<ActivityEditActivity> {
    private final Provider<ActivityUseCase> activityUseCaseProvider;
    private final Provider<UserUseCase> userUseCaseProvider;

    public ActivityEditActivity_MembersInjector(Provider<ActivityUseCase> activityUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
        this.activityUseCaseProvider = activityUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static MembersInjector<ActivityEditActivity> create(Provider<ActivityUseCase> activityUseCaseProvider, Provider<UserUseCase> userUseCaseProvider) {
        return new ActivityEditActivity_MembersInjector(activityUseCaseProvider, userUseCaseProvider);
    }

    public static void injectActivityUseCase(ActivityEditActivity activityEditActivity, ActivityUseCase activityUseCase) {
        activityEditActivity.activityUseCase = activityUseCase;
    }

    public static void injectUserUseCase(ActivityEditActivity activityEditActivity, UserUseCase userUseCase) {
        activityEditActivity.userUseCase = userUseCase;
    }

    public void injectMembers(ActivityEditActivity activityEditActivity) {
        // Both providers are asked again on every call, and the activity use case is set before
        // the user use case.
        injectActivityUseCase(activityEditActivity, this.activityUseCaseProvider.get());
        injectUserUseCase(activityEditActivity, this.userUseCaseProvider.get());
    }
}
