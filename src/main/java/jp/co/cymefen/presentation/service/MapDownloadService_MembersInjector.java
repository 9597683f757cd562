/*
 * Sets the three dependency fields of a MapDownloadService (the map, memo and tile download use
 * cases) from providers given to the constructor. injectMembers pulls one value from each provider
 * in that order. It writes each value through a static inject method, which assigns the field
 * directly and can also be used alone.
 */
package jp.co.cymefen.presentation.service;

import M5.Provider;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.TileDownloadUseCase;

public final class MapDownloadService_MembersInjector implements MembersInjector {
    private final Provider mapUseCaseProvider;
    private final Provider memoUseCaseProvider;
    private final Provider tileDownloadUseCaseProvider;

    public MapDownloadService_MembersInjector(Provider mapUseCaseProvider, Provider memoUseCaseProvider, Provider tileDownloadUseCaseProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.memoUseCaseProvider = memoUseCaseProvider;
        this.tileDownloadUseCaseProvider = tileDownloadUseCaseProvider;
    }

    public static MembersInjector create(Provider mapUseCaseProvider, Provider memoUseCaseProvider, Provider tileDownloadUseCaseProvider) {
        return new MapDownloadService_MembersInjector(mapUseCaseProvider, memoUseCaseProvider, tileDownloadUseCaseProvider);
    }

    /**
     * Because these are direct field writes, the target fields must be non-private and non-final.
     * Null is stored as given.
     */
    public static void injectMapUseCase(MapDownloadService instance, MapUseCase mapUseCase) {
        instance.mapUseCase = mapUseCase;
    }

    public static void injectMemoUseCase(MapDownloadService instance, MemoUseCase memoUseCase) {
        instance.memoUseCase = memoUseCase;
    }

    public static void injectTileDownloadUseCase(MapDownloadService instance, TileDownloadUseCase tileDownloadUseCase) {
        instance.tileDownloadUseCase = tileDownloadUseCase;
    }

    /**
     * Each call queries all three providers again. If the memo provider throws, mapUseCase is
     * already set and tileDownloadUseCase is left as it was.
     */
    public void injectMembers(MapDownloadService instance) {
        injectMapUseCase(instance, (MapUseCase) this.mapUseCaseProvider.get());
        injectMemoUseCase(instance, (MemoUseCase) this.memoUseCaseProvider.get());
        injectTileDownloadUseCase(instance, (TileDownloadUseCase) this.tileDownloadUseCaseProvider.get());
    }

    /**
     * Casts and delegates. A wrong type throws ClassCastException before any field changes.
     */
    public void injectMembers(Object object) {
        injectMembers((MapDownloadService) object);
    }
}
