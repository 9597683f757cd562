/*
 * Gives a MapListFragment its MapUseCase. injectMembers reads the provider once and stores the
 * value through the static setter.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.MapUseCase;

public final class MapListFragment_MembersInjector implements MembersInjector<MapListFragment> {
    private final Provider mapUseCaseProvider;

    public MapListFragment_MembersInjector(Provider mapUseCaseProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
    }

    public static MembersInjector<MapListFragment> create(Provider mapUseCaseProvider) {
        return new MapListFragment_MembersInjector(mapUseCaseProvider);
    }

    public void injectMembers(MapListFragment mapListFragment) {
        injectMapUseCase(mapListFragment, (MapUseCase) this.mapUseCaseProvider.get());
    }

    /**
     * Assigns the field directly, so MapListFragment must keep mapUseCase visible in this package.
     */
    public static void injectMapUseCase(MapListFragment instance, MapUseCase mapUseCase) {
        instance.mapUseCase = mapUseCase;
    }
}
