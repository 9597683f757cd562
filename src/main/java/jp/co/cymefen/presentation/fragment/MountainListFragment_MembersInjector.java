/*
 * Fills three fields of a MountainListFragment in the same way: injectMembers queries the stored
 * providers with get and assigns each result directly through a static inject method.
 */
package jp.co.cymefen.presentation.fragment;

import lc.MapUseCase;
import lc.MountainUseCase;
import lc.UserUseCase;

import bc.Provider;
import qa.MembersInjector;

public final class MountainListFragment_MembersInjector implements MembersInjector<MountainListFragment> {
    private final Provider<MapUseCase> mapUseCaseProvider;
    private final Provider<MountainUseCase> mountainUseCaseProvider;
    private final Provider<UserUseCase> userUseCaseProvider;

    /**
     * Parameter order is user, map, mountain, unlike the field declaration order. Because the
     * types are distinct, a mismatch does not compile.
     */
    public MountainListFragment_MembersInjector(Provider<UserUseCase> userUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider, Provider<MountainUseCase> mountainUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.mountainUseCaseProvider = mountainUseCaseProvider;
    }

    public static MembersInjector<MountainListFragment> create(Provider<UserUseCase> userUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider, Provider<MountainUseCase> mountainUseCaseProvider) {
        return new MountainListFragment_MembersInjector(userUseCaseProvider, mapUseCaseProvider, mountainUseCaseProvider);
    }

    @Override
    public void injectMembers(MountainListFragment mountainListFragment) {
        injectUserUseCase(mountainListFragment, this.userUseCaseProvider.get());
        injectMapUseCase(mountainListFragment, this.mapUseCaseProvider.get());
        injectMountainUseCase(mountainListFragment, this.mountainUseCaseProvider.get());
    }

    public static void injectUserUseCase(MountainListFragment mountainListFragment, UserUseCase userUseCase) {
        mountainListFragment.userUseCase = userUseCase;
    }

    public static void injectMapUseCase(MountainListFragment mountainListFragment, MapUseCase mapUseCase) {
        mountainListFragment.mapUseCase = mapUseCase;
    }

    /**
     * Static, so a single field can be set without building an injector. The field must not be
     * private in MountainListFragment.
     */
    public static void injectMountainUseCase(MountainListFragment mountainListFragment, MountainUseCase mountainUseCase) {
        mountainListFragment.mountainUseCase = mountainUseCase;
    }
}
