package jp.co.cymefen.view.fragment;

import injection.MembersInjector;

import providers.Module;

import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

/**
 * Injects one router dependency into MountainInfoFragment through a package-visible field.
 */
public final class MountainInfoFragment_MembersInjector implements MembersInjector<MountainInfoFragment> {
    private final Module internalUrlUseCaseProvider;

    public MountainInfoFragment_MembersInjector(Module internalUrlUseCaseProvider) {
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static MembersInjector<MountainInfoFragment> create(Module internalUrlUseCaseProvider) {
        return new MountainInfoFragment_MembersInjector(internalUrlUseCaseProvider);
    }

    public void injectMembers(MountainInfoFragment mountainInfoFragment) {
        injectInternalUrlUseCase(mountainInfoFragment, (NotificationUrlRouter) this.internalUrlUseCaseProvider.get());
    }

    public static void injectInternalUrlUseCase(MountainInfoFragment instance, NotificationUrlRouter internalUrlUseCase) {
        instance.internalUrlUseCase = internalUrlUseCase;
    }
}
