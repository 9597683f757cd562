/*
 * Fills an OfficialListFragment's officialUseCase and userUseCase fields, typed P_2 and u0_2, from
 * two providers held since construction. injectMembers fetches and stores the official use case
 * before the user use case, each through a static setter that writes the field without checks.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.P_2;
import jp.co.cymefen.domain.usecase.u0_2;

public final class OfficialListFragment_MembersInjector implements MembersInjector {
    private final M5.Provider officialUseCaseProvider;
    private final M5.Provider userUseCaseProvider;

    /**
     * First argument supplies officialUseCase, second userUseCase; here the order matches field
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

    public static void injectOfficialUseCase(OfficialListFragment instance, P_2 officialUseCase) {
        instance.officialUseCase = officialUseCase;
    }

    public static void injectUserUseCase(OfficialListFragment instance, u0_2 userUseCase) {
        instance.userUseCase = userUseCase;
    }

    /**
     * A wrong argument type fails this cast before either provider is asked.
     */
    public void injectMembers(Object instance) {
        injectMembers((OfficialListFragment) instance);
    }

    /**
     * If the second get() or its u0_2 cast fails, officialUseCase has already been replaced while
     * userUseCase keeps its old value.
     */
    public void injectMembers(OfficialListFragment instance) {
        injectOfficialUseCase(instance, (P_2) this.officialUseCaseProvider.get());
        injectUserUseCase(instance, (u0_2) this.userUseCaseProvider.get());
    }
}
