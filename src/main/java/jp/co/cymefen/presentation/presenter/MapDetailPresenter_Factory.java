/*
 * Builds a MapDetailPresenter each time get is called. The constructor and create store an h.b
 * object and four providers: UserUseCase, MapUseCase, MountainUseCase and WearDataLayerUseCase.
 * get asks every provider for a value and passes the values to the presenter's package-private
 * constructor. It then hands the stored h.b and the new presenter to c.a and returns the
 * presenter. The factory shares this package so that it can reach that constructor. The providers
 * are read on every call, so each presenter gets the values current at that moment, and no
 * presenter is reused between calls.
 */
package jp.co.cymefen.presentation.presenter;

import h.c.b;
import h.c.c;

import jp.co.cymefen.logic.usecase.UserUseCase;
import jp.co.cymefen.logic.usecase.MapUseCase;
import jp.co.cymefen.logic.usecase.WearDataLayerUseCase;
import jp.co.cymefen.logic.usecase.MountainUseCase;

import l.a.a;

public final class MapDetailPresenter_Factory implements b<MapDetailPresenter> {
    private final h.b<MapDetailPresenter> mapDetailPresenterMembersInjector;
    private final a<UserUseCase> userUseCaseProvider;
    private final a<MapUseCase> mapUseCaseProvider;
    private final a<MountainUseCase> mountainUseCaseProvider;
    private final a<WearDataLayerUseCase> wearDataLayerUseCaseProvider;

    public MapDetailPresenter_Factory(h.b<MapDetailPresenter> mapDetailPresenterMembersInjector, a<UserUseCase> userUseCaseProvider, a<MapUseCase> mapUseCaseProvider, a<MountainUseCase> mountainUseCaseProvider, a<WearDataLayerUseCase> wearDataLayerUseCaseProvider) {
        this.mapDetailPresenterMembersInjector = mapDetailPresenterMembersInjector;
        this.userUseCaseProvider = userUseCaseProvider;
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.mountainUseCaseProvider = mountainUseCaseProvider;
        this.wearDataLayerUseCaseProvider = wearDataLayerUseCaseProvider;
    }

    @Override
    public MapDetailPresenter get() {
        // The argument order (user, map, mountain, wear) must match the presenter constructor's
        // parameter order, because several of the parameters are use-case types that could be
        // swapped by mistake.
        MapDetailPresenter presenter = new MapDetailPresenter(this.userUseCaseProvider.get(), this.mapUseCaseProvider.get(), this.mountainUseCaseProvider.get(), this.wearDataLayerUseCaseProvider.get());
        c.a(this.mapDetailPresenterMembersInjector, presenter);
        return presenter;
    }

    /**
     * Static entry point that simply wraps the constructor, so callers can get the factory through
     * the b interface.
     */
    public static b<MapDetailPresenter> create(h.b<MapDetailPresenter> mapDetailPresenterMembersInjector, a<UserUseCase> userUseCaseProvider, a<MapUseCase> mapUseCaseProvider, a<MountainUseCase> mountainUseCaseProvider, a<WearDataLayerUseCase> wearDataLayerUseCaseProvider) {
        return new MapDetailPresenter_Factory(mapDetailPresenterMembersInjector, userUseCaseProvider, mapUseCaseProvider, mountainUseCaseProvider, wearDataLayerUseCaseProvider);
    }
}
