/*
 * Fills otherTrackUseCase, typed T_2, and preferenceRepo on an OtherTrackListActivity from two
 * providers stored at construction. injectMembers reads each provider once per call and writes the
 * result through the matching static setter.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.T_2;

public final class OtherTrackListActivity_MembersInjector implements a_2<OtherTrackListActivity> {
    private final M5.a_2<T_2> otherTrackUseCaseProvider;
    private final M5.a_2<PreferenceRepository> preferenceRepoProvider;

    /**
     * The constructor and create take the T_2 provider first and the PreferenceRepository provider
     * second; mixing them up fails to compile because of the type arguments.
     */
    public OtherTrackListActivity_MembersInjector(M5.a_2<T_2> otherTrackUseCaseProvider, M5.a_2<PreferenceRepository> preferenceRepoProvider) {
        this.otherTrackUseCaseProvider = otherTrackUseCaseProvider;
        this.preferenceRepoProvider = preferenceRepoProvider;
    }

    public static a_2<OtherTrackListActivity> create(M5.a_2<T_2> otherTrackUseCaseProvider, M5.a_2<PreferenceRepository> preferenceRepoProvider) {
        return new OtherTrackListActivity_MembersInjector(otherTrackUseCaseProvider, preferenceRepoProvider);
    }

    public static void injectOtherTrackUseCase(OtherTrackListActivity obj, T_2 otherTrackUseCase) {
        obj.otherTrackUseCase = otherTrackUseCase;
    }

    public static void injectPreferenceRepo(OtherTrackListActivity obj, PreferenceRepository preferenceRepo) {
        obj.preferenceRepo = preferenceRepo;
    }

    public void injectMembers(OtherTrackListActivity otherTrackListActivity) {
        // The T_2 value is written before the repository, so if the second get() throws,
        // otherTrackUseCase has already been replaced.
        injectOtherTrackUseCase(otherTrackListActivity, this.otherTrackUseCaseProvider.get());
        injectPreferenceRepo(otherTrackListActivity, this.preferenceRepoProvider.get());
    }
}
