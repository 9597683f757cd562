/*
 * Keeps the provider given to the constructor or create() and casts each get() result to v_2, the
 * declared type of the fragment's internalUrlUseCase field.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.v_2;

/**
 * Sets the internalUrlUseCase field of a ModelCourseAccessInfoFragment, asking the provider on
 * every injection.
 */
public final class ModelCourseAccessInfoFragment_MembersInjector implements MembersInjector {
    private final M5.Provider internalUrlUseCaseProvider;

    public ModelCourseAccessInfoFragment_MembersInjector(M5.Provider provider) {
        this.internalUrlUseCaseProvider = provider;
    }

    public static MembersInjector create(M5.Provider provider) {
        return new ModelCourseAccessInfoFragment_MembersInjector(provider);
    }

    public static void injectInternalUrlUseCase(ModelCourseAccessInfoFragment instance, v_2 internalUrlUseCase) {
        instance.internalUrlUseCase = internalUrlUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((ModelCourseAccessInfoFragment) instance);
    }

    /**
     * If get() throws, the field keeps its previous value; if the result is not a v_2, the cast
     * throws ClassCastException before the field is written.
     */
    public void injectMembers(ModelCourseAccessInfoFragment instance) {
        injectInternalUrlUseCase(instance, (v_2) this.internalUrlUseCaseProvider.get());
    }
}
