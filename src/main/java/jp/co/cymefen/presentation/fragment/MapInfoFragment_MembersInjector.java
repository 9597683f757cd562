/*
 * Writes an InternalUrlUseCase into a MapInfoFragment's internalUrlUseCase field, fetching it from
 * the stored provider only when injectMembers runs.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.InternalUrlUseCase;

public final class MapInfoFragment_MembersInjector implements MembersInjector {
    private final M5.Provider internalUrlUseCaseProvider;

    public MapInfoFragment_MembersInjector(M5.Provider provider) {
        this.internalUrlUseCaseProvider = provider;
    }

    public static MembersInjector create(M5.Provider provider) {
        return new MapInfoFragment_MembersInjector(provider);
    }

    public static void injectInternalUrlUseCase(MapInfoFragment instance, InternalUrlUseCase internalUrlUseCase) {
        instance.internalUrlUseCase = internalUrlUseCase;
    }

    /**
     * The cast throws ClassCastException for other types before get() is called; repeated calls
     * fetch again and replace the field.
     */
    public void injectMembers(Object instance) {
        injectMembers((MapInfoFragment) instance);
    }

    public void injectMembers(MapInfoFragment instance) {
        injectInternalUrlUseCase(instance, (InternalUrlUseCase) this.internalUrlUseCaseProvider.get());
    }
}
