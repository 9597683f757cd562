/*
 * Members injector for WearService that takes a provider of WearDataLayerUseCase and assigns the
 * provided use case to the service's field.
 */
package jp.co.cymefen.presentation.service;

import uc.WearDataLayerUseCase;

import za.a_2;

public final class WearService_MembersInjector implements a_2<WearService> {
    private final kc.a_2<WearDataLayerUseCase> wearDataLayerUseCaseProvider;

    public WearService_MembersInjector(kc.a_2<WearDataLayerUseCase> wearDataLayerUseCaseProvider
    ) {
        this.wearDataLayerUseCaseProvider = wearDataLayerUseCaseProvider;
    }

    public static a_2<WearService> create(kc.a_2<WearDataLayerUseCase> wearDataLayerUseCaseProvider) {
        return new WearService_MembersInjector(wearDataLayerUseCaseProvider);
    }

    @Override
    public void injectMembers(WearService instance){
        // A value is fetched from the provider on each injectMembers call, not once in the
        // constructor.
        injectWearDataLayerUseCase(instance, wearDataLayerUseCaseProvider.get());
    }

    /**
     * Writes the field directly, so it must be visible to this package.
     */
    public static void injectWearDataLayerUseCase(WearService instance, WearDataLayerUseCase wearDataLayerUseCase) {
        instance.wearDataLayerUseCase = wearDataLayerUseCase;
    }
}
