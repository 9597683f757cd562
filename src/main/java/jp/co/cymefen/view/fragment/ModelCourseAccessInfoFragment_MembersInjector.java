/*
 * Sets the internalUrlUseCase field of a ModelCourseAccessInfoFragment. injectMembers takes a
 * NotificationUrlRouter from the one provider and stores it through the static setter.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

public final class ModelCourseAccessInfoFragment_MembersInjector implements MembersInjector<ModelCourseAccessInfoFragment> {
    private final Provider internalUrlUseCaseProvider;

    public ModelCourseAccessInfoFragment_MembersInjector(Provider internalUrlUseCaseProvider) {
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static MembersInjector<ModelCourseAccessInfoFragment> create(Provider internalUrlUseCaseProvider) {
        return new ModelCourseAccessInfoFragment_MembersInjector(internalUrlUseCaseProvider);
    }

    public void injectMembers(ModelCourseAccessInfoFragment modelCourseAccessInfoFragment) {
        injectInternalUrlUseCase(modelCourseAccessInfoFragment, (NotificationUrlRouter) this.internalUrlUseCaseProvider.get());
    }

    /**
     * Direct field write with no null check; a later call overwrites the earlier value.
     */
    public static void injectInternalUrlUseCase(ModelCourseAccessInfoFragment instance, NotificationUrlRouter internalUrlUseCase) {
        instance.internalUrlUseCase = internalUrlUseCase;
    }
}
