package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.OfficialUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Sets the official use case and user use case fields of an OfficialListFragment.
 */
public final class OfficialListFragment_MembersInjector implements MembersInjector {
    private final M5.Provider officialUseCaseProvider;
    private final M5.Provider userUseCaseProvider;

    /**
     * First argument supplies OfficialUseCase, second UserUseCase; here the order matches field
     * order, unlike the other injectors taking a user use case, so check each constructor
     * separately.
     */
    public OfficialListFragment_MembersInjector(M5.Provider provider, M5.Provider provider2) {
        this.officialUseCaseProvider = provider;
        this.userUseCaseProvider = provider2;
    }

    public static MembersInjector create(M5.Provider provider, M5.Provider provider2) {
        return new OfficialListFragment_MembersInjector(provider, provider2);
    }

    public static void injectOfficialUseCase(OfficialListFragment instance, OfficialUseCase officialUseCase) {
        instance.officialUseCase = officialUseCase;
    }

    public static void injectUserUseCase(OfficialListFragment instance, UserUseCase userUseCase) {
        instance.userUseCase = userUseCase;
    }

    /**
     * Casts to OfficialListFragment; other types throw ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((OfficialListFragment) instance);
    }

    /**
     * Official use case is set first; if its provider throws, the user use case stays unset.
     */
    public void injectMembers(OfficialListFragment instance) {
        injectOfficialUseCase(instance, (OfficialUseCase) this.officialUseCaseProvider.get());
        injectUserUseCase(instance, (UserUseCase) this.userUseCaseProvider.get());
    }
}
