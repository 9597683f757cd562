/*
 * Writes a v_2 value into MountainInfoFragment.internalUrlUseCase, taking it from the provider
 * passed to create() or the constructor.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.v_2;

/**
 * Sets the internalUrlUseCase field of a MountainInfoFragment, asking the held provider once per
 * injection.
 */
public final class MountainInfoFragment_MembersInjector implements MembersInjector {
    private final M5.Provider internalUrlUseCaseProvider;

    public MountainInfoFragment_MembersInjector(M5.Provider provider) {
        this.internalUrlUseCaseProvider = provider;
    }

    public static MembersInjector create(M5.Provider provider) {
        return new MountainInfoFragment_MembersInjector(provider);
    }

    public static void injectInternalUrlUseCase(MountainInfoFragment instance, v_2 internalUrlUseCase) {
        instance.internalUrlUseCase = internalUrlUseCase;
    }

    /**
     * Only casts and delegates; another type throws ClassCastException without touching the
     * provider, while null reaches the setter and throws NullPointerException there.
     */
    public void injectMembers(Object instance) {
        injectMembers((MountainInfoFragment) instance);
    }

    public void injectMembers(MountainInfoFragment instance) {
        injectInternalUrlUseCase(instance, (v_2) this.internalUrlUseCaseProvider.get());
    }
}
