/*
 * Sets the logUseCase field of a CourseDepartureSettingActivity to an ActivityRecordingUseCase
 * fetched from the Provider handed to create or the constructor.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;

public final class CourseDepartureSettingActivity_MembersInjector implements MembersInjector {
    private final Provider logUseCaseProvider;

    public CourseDepartureSettingActivity_MembersInjector(Provider provider) {
        this.logUseCaseProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new CourseDepartureSettingActivity_MembersInjector(provider);
    }

    public static void injectLogUseCase(CourseDepartureSettingActivity courseDepartureSettingActivity, ActivityRecordingUseCase activityRecordingUseCase) {
        courseDepartureSettingActivity.logUseCase = activityRecordingUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((CourseDepartureSettingActivity) instance);
    }

    /**
     * Each call queries the provider again, so whether repeated injections share one
     * ActivityRecordingUseCase depends on how that provider is scoped.
     */
    public void injectMembers(CourseDepartureSettingActivity courseDepartureSettingActivity) {
        injectLogUseCase(courseDepartureSettingActivity, (ActivityRecordingUseCase) this.logUseCaseProvider.get());
    }
}
