package jp.co.cymefen.view.fragment;

import injection.MembersInjector;

import providers.Module;

import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

/**
 * Injects one router dependency into ModelCourseAccessInfoFragment via a package-visible field.
 */
public final class ModelCourseAccessInfoFragment_MembersInjector implements MembersInjector<ModelCourseAccessInfoFragment> {
    private final Module internalUrlUseCaseProvider;

    public ModelCourseAccessInfoFragment_MembersInjector(Module internalUrlUseCaseProvider) {
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static MembersInjector<ModelCourseAccessInfoFragment> create(Module internalUrlUseCaseProvider) {
        return new ModelCourseAccessInfoFragment_MembersInjector(internalUrlUseCaseProvider);
    }

    public void injectMembers(ModelCourseAccessInfoFragment modelCourseAccessInfoFragment) {
        injectInternalUrlUseCase(modelCourseAccessInfoFragment, (NotificationUrlRouter) this.internalUrlUseCaseProvider.get());
    }

    public static void injectInternalUrlUseCase(ModelCourseAccessInfoFragment instance, NotificationUrlRouter internalUrlUseCase) {
        instance.internalUrlUseCase = internalUrlUseCase;
    }
}
