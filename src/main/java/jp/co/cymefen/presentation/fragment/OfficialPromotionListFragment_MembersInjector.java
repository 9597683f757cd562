/*
 * Keeps one provider and, when injectMembers runs, casts its get() result to P_2 and stores it
 * through the static injectOfficialUseCase setter.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.P_2;

/**
 * Sets the officialUseCase field of an OfficialPromotionListFragment from the held provider on
 * each injection.
 */
public final class OfficialPromotionListFragment_MembersInjector implements MembersInjector {
    private final M5.Provider officialUseCaseProvider;

    public OfficialPromotionListFragment_MembersInjector(M5.Provider provider) {
        this.officialUseCaseProvider = provider;
    }

    public static MembersInjector create(M5.Provider provider) {
        return new OfficialPromotionListFragment_MembersInjector(provider);
    }

    public static void injectOfficialUseCase(OfficialPromotionListFragment instance, P_2 officialUseCase) {
        instance.officialUseCase = officialUseCase;
    }

    /**
     * Casting first means any other type fails with ClassCastException before get() is called;
     * repeated calls replace the field each time.
     */
    public void injectMembers(Object instance) {
        injectMembers((OfficialPromotionListFragment) instance);
    }

    public void injectMembers(OfficialPromotionListFragment instance) {
        injectOfficialUseCase(instance, (P_2) this.officialUseCaseProvider.get());
    }
}
