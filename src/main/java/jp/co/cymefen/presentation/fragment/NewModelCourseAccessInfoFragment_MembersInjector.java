/*
 * Sets the internalUrlUseCase field of a NewModelCourseAccessInfoFragment from a provider held
 * since construction. injectMembers fetches one value and passes it to the static setter.
 */
package jp.co.cymefen.presentation.fragment;

import cc.Provider;

import jp.co.cymefen.domain.usecase.InternalUrlUseCase;

import ra.MembersInjector;

public final class NewModelCourseAccessInfoFragment_MembersInjector implements MembersInjector<NewModelCourseAccessInfoFragment> {
    private final Provider<InternalUrlUseCase> internalUrlUseCaseProvider;

    public NewModelCourseAccessInfoFragment_MembersInjector(Provider<InternalUrlUseCase> provider) {
        this.internalUrlUseCaseProvider = provider;
    }

    public static MembersInjector<NewModelCourseAccessInfoFragment> create(Provider<InternalUrlUseCase> provider) {
        return new NewModelCourseAccessInfoFragment_MembersInjector(provider);
    }

    public void injectMembers(NewModelCourseAccessInfoFragment newModelCourseAccessInfoFragment) {
        // The provider is asked again on every call, so the value is not cached here.
        injectInternalUrlUseCase(newModelCourseAccessInfoFragment, this.internalUrlUseCaseProvider.get());
    }

    public static void injectInternalUrlUseCase(NewModelCourseAccessInfoFragment newModelCourseAccessInfoFragment, InternalUrlUseCase internalUrlUseCase) {
        // Writes the field directly, so the field must be reachable from this package.
        newModelCourseAccessInfoFragment.internalUrlUseCase = internalUrlUseCase;
    }
}
