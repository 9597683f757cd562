/*
 * Sets a MapInfoFragment's internalUrlUseCase field. injectMembers takes a NotificationUrlRouter
 * from the single provider and passes it to the static setter.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.NotificationUrlRouter;

public final class MapInfoFragment_MembersInjector implements MembersInjector<MapInfoFragment> {
    private final Provider internalUrlUseCaseProvider;

    public MapInfoFragment_MembersInjector(Provider internalUrlUseCaseProvider) {
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static MembersInjector<MapInfoFragment> create(Provider internalUrlUseCaseProvider) {
        return new MapInfoFragment_MembersInjector(internalUrlUseCaseProvider);
    }

    /**
     * Calls get once per injection; the result must be a NotificationUrlRouter, or the cast
     * throws.
     */
    public void injectMembers(MapInfoFragment mapInfoFragment) {
        injectInternalUrlUseCase(mapInfoFragment, (NotificationUrlRouter) this.internalUrlUseCaseProvider.get());
    }

    public static void injectInternalUrlUseCase(MapInfoFragment instance, NotificationUrlRouter internalUrlUseCase) {
        instance.internalUrlUseCase = internalUrlUseCase;
    }
}
