package jp.co.cymefen.view.fragment;

import injection.MembersInjector;

import providers.Module;

import jp.co.cymefen.domain.usecase.MapUseCase;

/**
 * Injects the map use case into a package-visible MapListFragment field.
 */
public final class MapListFragment_MembersInjector implements MembersInjector<MapListFragment> {
    private final Module mapUseCaseProvider;

    public MapListFragment_MembersInjector(Module mapUseCaseProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
    }

    public static MembersInjector<MapListFragment> create(Module mapUseCaseProvider) {
        return new MapListFragment_MembersInjector(mapUseCaseProvider);
    }

    public void injectMembers(MapListFragment mapListFragment) {
        injectMapUseCase(mapListFragment, (MapUseCase) this.mapUseCaseProvider.get());
    }

    public static void injectMapUseCase(MapListFragment instance, MapUseCase mapUseCase) {
        instance.mapUseCase = mapUseCase;
    }
}
