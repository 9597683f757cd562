/*
 * Fills four fields of a DownloadedMapListFragment: the map, user and tile-download use cases and
 * a PreferenceRepository. Each injectMembers call draws one value from each stored provider in the
 * order map, user, preference, tile download, and writes it through its static setter. If a
 * provider or a cast fails, the run stops and the fields set before it stay set. The setters
 * assign the fragment's fields directly, so they need package access to them.
 */
package jp.co.cymefen.presentation.fragment;

import b5.a_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.H_2;
import jp.co.cymefen.domain.usecase.m0_2;
import jp.co.cymefen.domain.usecase.u0_2;

public final class DownloadedMapListFragment_MembersInjector implements a_2 {
    private final M5.a_2 mapUseCaseProvider;
    private final M5.a_2 preferenceRepoProvider;
    private final M5.a_2 tileDownloadUseCaseProvider;
    private final M5.a_2 userUseCaseProvider;

    /**
     * This parameter order differs from the alphabetical field order. create forwards its four
     * arguments unchanged, so both must receive them as map, user, preferenceRepo, tileDownload.
     */
    public DownloadedMapListFragment_MembersInjector(M5.a_2 mapUseCaseProvider, M5.a_2 userUseCaseProvider, M5.a_2 preferenceRepoProvider, M5.a_2 tileDownloadUseCaseProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.preferenceRepoProvider = preferenceRepoProvider;
        this.tileDownloadUseCaseProvider = tileDownloadUseCaseProvider;
    }

    public static a_2 create(M5.a_2 mapUseCaseProvider, M5.a_2 userUseCaseProvider, M5.a_2 preferenceRepoProvider, M5.a_2 tileDownloadUseCaseProvider) {
        return new DownloadedMapListFragment_MembersInjector(mapUseCaseProvider, userUseCaseProvider, preferenceRepoProvider, tileDownloadUseCaseProvider);
    }

    public static void injectMapUseCase(DownloadedMapListFragment downloadedMapListFragment, H_2 mapUseCase) {
        downloadedMapListFragment.mapUseCase = mapUseCase;
    }

    public static void injectPreferenceRepo(DownloadedMapListFragment downloadedMapListFragment, PreferenceRepository preferenceRepository) {
        downloadedMapListFragment.preferenceRepo = preferenceRepository;
    }

    public static void injectTileDownloadUseCase(DownloadedMapListFragment downloadedMapListFragment, m0_2 tileDownloadUseCase) {
        downloadedMapListFragment.tileDownloadUseCase = tileDownloadUseCase;
    }

    public static void injectUserUseCase(DownloadedMapListFragment downloadedMapListFragment, u0_2 userUseCase) {
        downloadedMapListFragment.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        // Delegates after a cast, which throws ClassCastException for any other fragment type.
        injectMembers((DownloadedMapListFragment) instance);
    }

    public void injectMembers(DownloadedMapListFragment downloadedMapListFragment) {
        injectMapUseCase(downloadedMapListFragment, (H_2) this.mapUseCaseProvider.get());
        injectUserUseCase(downloadedMapListFragment, (u0_2) this.userUseCaseProvider.get());
        injectPreferenceRepo(downloadedMapListFragment, (PreferenceRepository) this.preferenceRepoProvider.get());
        injectTileDownloadUseCase(downloadedMapListFragment, (m0_2) this.tileDownloadUseCaseProvider.get());
    }
}
