/*
 * Gives an ArrivalTimeSettingsActivity its PreferenceRepository and an ActivityRecordingUseCase,
 * which is stored in the field logUseCase. Each value is drawn from its own Provider at injection
 * time. The static setters write the fields, and injectMembers pulls from the providers and calls
 * those setters.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;

public final class ArrivalTimeSettingsActivity_MembersInjector implements MembersInjector {
    private final Provider logUseCaseProvider;
    private final Provider preferenceRepoProvider;

    /**
     * The first argument is the repository provider and the second is the recording use case
     * provider, the reverse of the field declaration order. Callers of create must pass them in
     * this order, or the casts in injectMembers throw ClassCastException.
     */
    public ArrivalTimeSettingsActivity_MembersInjector(Provider provider, Provider provider2) {
        this.preferenceRepoProvider = provider;
        this.logUseCaseProvider = provider2;
    }

    public static MembersInjector create(Provider provider, Provider provider2) {
        return new ArrivalTimeSettingsActivity_MembersInjector(provider, provider2);
    }

    public static void injectLogUseCase(ArrivalTimeSettingsActivity arrivalTimeSettingsActivity, ActivityRecordingUseCase activityRecordingUseCase) {
        arrivalTimeSettingsActivity.logUseCase = activityRecordingUseCase;
    }

    public static void injectPreferenceRepo(ArrivalTimeSettingsActivity arrivalTimeSettingsActivity, PreferenceRepository preferenceRepository) {
        arrivalTimeSettingsActivity.preferenceRepo = preferenceRepository;
    }

    public void injectMembers(Object instance) {
        injectMembers((ArrivalTimeSettingsActivity) instance);
    }

    public void injectMembers(ArrivalTimeSettingsActivity arrivalTimeSettingsActivity) {
        injectPreferenceRepo(arrivalTimeSettingsActivity, (PreferenceRepository) this.preferenceRepoProvider.get());
        injectLogUseCase(arrivalTimeSettingsActivity, (ActivityRecordingUseCase) this.logUseCaseProvider.get());
    }
}
