/*
 * Fills the three use case fields of a MapDetailFragment from the providers given to the
 * constructor or to create. injectMembers calls get() on each stored provider in turn and writes
 * the results straight into the fragment's package-private fields, which works because both
 * classes share a package. Each static inject method sets one field from a provider passed at call
 * time and needs no injector instance.
 */
package jp.co.cymefen.presentation.fragment;

import h.b;

import jp.co.cymefen.application.usecase.UserUseCase;
import jp.co.cymefen.application.usecase.MapUseCase;
import jp.co.cymefen.application.usecase.MountainUseCase;

import l.a.a;

public final class MapDetailFragment_MembersInjector implements b<MapDetailFragment> {
    private final a<MapUseCase> mapUseCaseProvider;
    private final a<UserUseCase> userUseCaseProvider;
    private final a<MountainUseCase> mountainUseCaseProvider;

    public MapDetailFragment_MembersInjector(a<MapUseCase> mapUseCaseProvider, a<UserUseCase> userUseCaseProvider, a<MountainUseCase> mountainUseCaseProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.mountainUseCaseProvider = mountainUseCaseProvider;
    }

    public static b<MapDetailFragment> create(a<MapUseCase> mapUseCaseProvider, a<UserUseCase> userUseCaseProvider, a<MountainUseCase> mountainUseCaseProvider) {
        return new MapDetailFragment_MembersInjector(mapUseCaseProvider, userUseCaseProvider, mountainUseCaseProvider);
    }

    @Override
    public void injectMembers(MapDetailFragment instance) {
        // A null fragment is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mapUseCase = this.mapUseCaseProvider.get();
            instance.userUseCase = this.userUseCaseProvider.get();
            instance.mountainUseCase = this.mountainUseCaseProvider.get();
        }
    }

    public static void injectMapUseCase(MapDetailFragment instance, a<MapUseCase> mapUseCaseProvider) {
        instance.mapUseCase = mapUseCaseProvider.get();
    }

    public static void injectUserUseCase(MapDetailFragment instance, a<UserUseCase> userUseCaseProvider) {
        instance.userUseCase = userUseCaseProvider.get();
    }

    public static void injectMountainUseCase(MapDetailFragment instance, a<MountainUseCase> mountainUseCaseProvider) {
        instance.mountainUseCase = mountainUseCaseProvider.get();
    }
}
