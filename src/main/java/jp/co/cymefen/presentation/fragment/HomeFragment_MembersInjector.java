/*
 * Supplies a HomeFragment's internalUrlUseCase from one provider. Each injectMembers call fetches
 * a value, casts it to InternalUrlUseCase and stores it through injectInternalUrlUseCase, which
 * callers can also use to set the field by hand.
 */
package jp.co.cymefen.presentation.fragment;

import b5.a_2;

import jp.co.cymefen.domain.usecase.InternalUrlUseCase;

public final class HomeFragment_MembersInjector implements a_2 {
    private final M5.a_2 internalUrlUseCaseProvider;

    public HomeFragment_MembersInjector(M5.a_2 internalUrlUseCaseProvider) {
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static a_2 create(M5.a_2 internalUrlUseCaseProvider) {
        return new HomeFragment_MembersInjector(internalUrlUseCaseProvider);
    }

    public static void injectInternalUrlUseCase(HomeFragment homeFragment, InternalUrlUseCase internalUrlUseCase) {
        homeFragment.internalUrlUseCase = internalUrlUseCase;
    }

    public void injectMembers(Object instance) {
        // Throws ClassCastException unless the object is a HomeFragment.
        injectMembers((HomeFragment) instance);
    }

    public void injectMembers(HomeFragment homeFragment) {
        injectInternalUrlUseCase(homeFragment, (InternalUrlUseCase) this.internalUrlUseCaseProvider.get());
    }
}
