/*
 * Stores one provider at construction, then on each injectMembers call casts its get() result to
 * H_2 and writes it through the static injectMapUseCase setter.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.H_2;

/**
 * Sets the mapUseCase field of a MapListFragment, asking the provider once per injection.
 */
public final class MapListFragment_MembersInjector implements MembersInjector {
    private final M5.Provider mapUseCaseProvider;

    public MapListFragment_MembersInjector(M5.Provider provider) {
        this.mapUseCaseProvider = provider;
    }

    public static MembersInjector create(M5.Provider provider) {
        return new MapListFragment_MembersInjector(provider);
    }

    public static void injectMapUseCase(MapListFragment instance, H_2 mapUseCase) {
        instance.mapUseCase = mapUseCase;
    }

    /**
     * A wrong argument type surfaces here as ClassCastException; injectMapUseCase can also be
     * called alone, storing any H_2 value, null included.
     */
    public void injectMembers(Object instance) {
        injectMembers((MapListFragment) instance);
    }

    public void injectMembers(MapListFragment instance) {
        injectMapUseCase(instance, (H_2) this.mapUseCaseProvider.get());
    }
}
