/*
 * Gives a MountainInfoFragment its internalUrlUseCase. injectMembers reads a NotificationUrlRouter
 * from the one provider and passes it to the static setter.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

public final class MountainInfoFragment_MembersInjector implements MembersInjector<MountainInfoFragment> {
    private final Provider internalUrlUseCaseProvider;

    public MountainInfoFragment_MembersInjector(Provider internalUrlUseCaseProvider) {
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static MembersInjector<MountainInfoFragment> create(Provider internalUrlUseCaseProvider) {
        return new MountainInfoFragment_MembersInjector(internalUrlUseCaseProvider);
    }

    /**
     * Calls get once per call; a value that is not a NotificationUrlRouter makes the cast throw.
     */
    public void injectMembers(MountainInfoFragment mountainInfoFragment) {
        injectInternalUrlUseCase(mountainInfoFragment, (NotificationUrlRouter) this.internalUrlUseCaseProvider.get());
    }

    public static void injectInternalUrlUseCase(MountainInfoFragment instance, NotificationUrlRouter internalUrlUseCase) {
        instance.internalUrlUseCase = internalUrlUseCase;
    }
}
