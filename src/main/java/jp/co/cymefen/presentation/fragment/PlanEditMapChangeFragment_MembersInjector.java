/*
 * Injects a single MapUseCase into PlanEditMapChangeFragment.mapUseCase. The provider is stored at
 * construction and queried only inside injectMembers, once per call.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.MapUseCase;

public final class PlanEditMapChangeFragment_MembersInjector implements MembersInjector<PlanEditMapChangeFragment> {
    private final M5.Provider<MapUseCase> mapUseCaseProvider;

    public PlanEditMapChangeFragment_MembersInjector(M5.Provider<MapUseCase> mapUseCaseProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
    }

    public static MembersInjector<PlanEditMapChangeFragment> create(M5.Provider<MapUseCase> mapUseCaseProvider) {
        return new PlanEditMapChangeFragment_MembersInjector(mapUseCaseProvider);
    }

    public static void injectMapUseCase(PlanEditMapChangeFragment fragment, MapUseCase mapUseCase) {
        fragment.mapUseCase = mapUseCase;
    }

    @Override
    public void injectMembers(PlanEditMapChangeFragment instance) {
        // Each call asks the provider again and replaces whatever mapUseCase held before. A
        // throwing provider leaves the old value in place.
        injectMapUseCase(instance, mapUseCaseProvider.get());
    }
}
