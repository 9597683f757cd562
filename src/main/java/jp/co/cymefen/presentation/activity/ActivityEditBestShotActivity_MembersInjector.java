/*
 * Sets the activityUseCase field of an ActivityEditBestShotActivity from a single stored provider.
 * injectMembers reads that provider on each call and delegates to the static
 * injectActivityUseCase, which other code can also call directly with an existing instance.
 */
package jp.co.cymefen.presentation.activity;

import ic.Provider;
import sc.ActivityUseCase;

import xa.MembersInjector;

public final class ActivityEditBestShotActivity_MembersInjector implements MembersInjector<ActivityEditBestShotActivity> {
    private final Provider<ActivityUseCase> activityUseCaseProvider;

    public ActivityEditBestShotActivity_MembersInjector(Provider<ActivityUseCase> activityUseCaseProvider) {
        this.activityUseCaseProvider = activityUseCaseProvider;
    }

    public static MembersInjector<ActivityEditBestShotActivity> create(Provider<ActivityUseCase> activityUseCaseProvider) {
        return new ActivityEditBestShotActivity_MembersInjector(activityUseCaseProvider);
    }

    public static void injectActivityUseCase(ActivityEditBestShotActivity activityEditBestShotActivity, ActivityUseCase activityUseCase) {
        activityEditBestShotActivity.activityUseCase = activityUseCase;
    }

    public void injectMembers(ActivityEditBestShotActivity activityEditBestShotActivity) {
        // The provider is queried when injection runs, not at construction, so the stored value is
        // whatever the provider supplies at this moment.
        injectActivityUseCase(activityEditBestShotActivity, this.activityUseCaseProvider.get());
    }
}
