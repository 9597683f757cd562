/*
 * Injects an OtherActivityUseCase and a PreferenceRepository into an OtherTrackListActivity. The
 * providers are held until injectMembers, which resolves them in that order and assigns each one
 * through a static setter.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.OtherActivityUseCase;

public final class OtherTrackListActivity_MembersInjector implements MembersInjector<OtherTrackListActivity> {
    /**
     * Supplies an OtherActivityUseCase, which the activity stores under the name
     * otherTrackUseCase; the setter and field follow that name, not the type.
     */
    private final Provider<OtherActivityUseCase> otherTrackUseCaseProvider;
    private final Provider<PreferenceRepository> preferenceRepoProvider;

    /**
     * There are no null checks on the providers; a null one surfaces as a NullPointerException in
     * injectMembers.
     */
    public OtherTrackListActivity_MembersInjector(Provider<OtherActivityUseCase> otherTrackUseCaseProvider, Provider<PreferenceRepository> preferenceRepoProvider) {
        this.otherTrackUseCaseProvider = otherTrackUseCaseProvider;
        this.preferenceRepoProvider = preferenceRepoProvider;
    }

    public static MembersInjector<OtherTrackListActivity> create(Provider<OtherActivityUseCase> otherTrackUseCaseProvider, Provider<PreferenceRepository> preferenceRepoProvider) {
        return new OtherTrackListActivity_MembersInjector(otherTrackUseCaseProvider, preferenceRepoProvider);
    }

    public static void injectOtherTrackUseCase(OtherTrackListActivity otherTrackListActivity, OtherActivityUseCase otherActivityUseCase) {
        otherTrackListActivity.otherTrackUseCase = otherActivityUseCase;
    }

    public static void injectPreferenceRepo(OtherTrackListActivity otherTrackListActivity, PreferenceRepository preferenceRepository) {
        otherTrackListActivity.preferenceRepo = preferenceRepository;
    }

    /**
     * If the use case provider throws, the preference repository is never fetched or assigned.
     */
    public void injectMembers(OtherTrackListActivity instance) {
        injectOtherTrackUseCase(instance, this.otherTrackUseCaseProvider.get());
        injectPreferenceRepo(instance, this.preferenceRepoProvider.get());
    }
}
