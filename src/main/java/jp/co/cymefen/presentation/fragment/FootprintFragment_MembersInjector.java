/*
 * Supplies a FootprintFragment's footprintUseCase from one provider. Each injectMembers call
 * fetches a value, casts it to FootprintUseCase and stores it through injectFootprintUseCase,
 * which callers can also use to set the field by hand.
 */
package jp.co.cymefen.presentation.fragment;

import b5.a_2;

import jp.co.cymefen.domain.usecase.FootprintUseCase;

public final class FootprintFragment_MembersInjector implements a_2 {
    private final M5.a_2 footprintUseCaseProvider;

    public FootprintFragment_MembersInjector(M5.a_2 footprintUseCaseProvider) {
        this.footprintUseCaseProvider = footprintUseCaseProvider;
    }

    public static a_2 create(M5.a_2 footprintUseCaseProvider) {
        return new FootprintFragment_MembersInjector(footprintUseCaseProvider);
    }

    public static void injectFootprintUseCase(FootprintFragment footprintFragment, FootprintUseCase footprintUseCase) {
        footprintFragment.footprintUseCase = footprintUseCase;
    }

    public void injectMembers(Object instance) {
        // Throws ClassCastException unless the object is a FootprintFragment.
        injectMembers((FootprintFragment) instance);
    }

    public void injectMembers(FootprintFragment footprintFragment) {
        injectFootprintUseCase(footprintFragment, (FootprintUseCase) this.footprintUseCaseProvider.get());
    }
}
