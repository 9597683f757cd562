/*
 * Sets a DownloadedMapHistoryFragment's mapUseCase and userUseCase fields from two providers
 * stored at construction. Each injectMembers call takes one value from each provider, map first
 * and then user, casts it to H_2 or u0_2 and writes it through a static setter that assigns the
 * field directly.
 */
package jp.co.cymefen.presentation.fragment;

import b5.a_2;

import jp.co.cymefen.domain.usecase.H_2;
import jp.co.cymefen.domain.usecase.u0_2;

public final class DownloadedMapHistoryFragment_MembersInjector implements a_2 {
    private final M5.a_2 mapUseCaseProvider;
    private final M5.a_2 userUseCaseProvider;

    /**
     * The argument order, map then user, must match the order create uses. The casts in
     * injectMembers throw ClassCastException if a provider yields an object of another type.
     */
    public DownloadedMapHistoryFragment_MembersInjector(M5.a_2 mapUseCaseProvider, M5.a_2 userUseCaseProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
    }

    public static a_2 create(M5.a_2 mapUseCaseProvider, M5.a_2 userUseCaseProvider) {
        return new DownloadedMapHistoryFragment_MembersInjector(mapUseCaseProvider, userUseCaseProvider);
    }

    public static void injectMapUseCase(DownloadedMapHistoryFragment downloadedMapHistoryFragment, H_2 mapUseCase) {
        downloadedMapHistoryFragment.mapUseCase = mapUseCase;
    }

    public static void injectUserUseCase(DownloadedMapHistoryFragment downloadedMapHistoryFragment, u0_2 userUseCase) {
        downloadedMapHistoryFragment.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((DownloadedMapHistoryFragment) instance);
    }

    public void injectMembers(DownloadedMapHistoryFragment downloadedMapHistoryFragment) {
        injectMapUseCase(downloadedMapHistoryFragment, (H_2) this.mapUseCaseProvider.get());
        injectUserUseCase(downloadedMapHistoryFragment, (u0_2) this.userUseCaseProvider.get());
    }
}
