/*
 * Fills five dependencies of a MapSelectTabFragment: a local user data repository and the tooltip,
 * map, user and wear data layer use cases. The constructor or create stores one provider per
 * dependency. injectMembers then calls get() on each one in the listed order and writes the
 * results straight into the fragment's fields, which therefore cannot be private. The static
 * inject methods each set one field from a provider passed at call time and need no injector
 * instance.
 */
package jp.co.cymefen.presentation.fragment;

import h.b;

import jp.co.cymefen.data.repository.LocalUserDataRepository;
import jp.co.cymefen.application.usecase.ToolTipUseCase;
import jp.co.cymefen.application.usecase.UserUseCase;
import jp.co.cymefen.application.usecase.MapUseCase;
import jp.co.cymefen.application.usecase.WearDataLayerUseCase;

import l.a.a;

public final class MapSelectTabFragment_MembersInjector implements b<MapSelectTabFragment> {
    private final a<LocalUserDataRepository> localUserDataRepoProvider;
    private final a<ToolTipUseCase> toolTipUseCaseProvider;
    private final a<MapUseCase> mapUseCaseProvider;
    private final a<UserUseCase> userUseCaseProvider;
    private final a<WearDataLayerUseCase> wearDataLayerUseCaseProvider;

    public MapSelectTabFragment_MembersInjector(a<LocalUserDataRepository> localUserDataRepoProvider, a<ToolTipUseCase> toolTipUseCaseProvider, a<MapUseCase> mapUseCaseProvider, a<UserUseCase> userUseCaseProvider, a<WearDataLayerUseCase> wearDataLayerUseCaseProvider) {
        this.localUserDataRepoProvider = localUserDataRepoProvider;
        this.toolTipUseCaseProvider = toolTipUseCaseProvider;
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.wearDataLayerUseCaseProvider = wearDataLayerUseCaseProvider;
    }

    public static b<MapSelectTabFragment> create(a<LocalUserDataRepository> localUserDataRepoProvider, a<ToolTipUseCase> toolTipUseCaseProvider, a<MapUseCase> mapUseCaseProvider, a<UserUseCase> userUseCaseProvider, a<WearDataLayerUseCase> wearDataLayerUseCaseProvider) {
        return new MapSelectTabFragment_MembersInjector(localUserDataRepoProvider, toolTipUseCaseProvider, mapUseCaseProvider, userUseCaseProvider, wearDataLayerUseCaseProvider);
    }

    @Override
    public void injectMembers(MapSelectTabFragment instance) {
        // A null fragment throws before any provider is used, so no field is left partly filled.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Every call to injectMembers calls get() again and reassigns all five fields with
            // whatever the providers return at that moment.
            instance.localUserDataRepo = this.localUserDataRepoProvider.get();
            instance.toolTipUseCase = this.toolTipUseCaseProvider.get();
            instance.mapUseCase = this.mapUseCaseProvider.get();
            instance.userUseCase = this.userUseCaseProvider.get();
            instance.wearDataLayerUseCase = this.wearDataLayerUseCaseProvider.get();
        }
    }

    /**
     * Unlike injectMembers, these methods do not check the fragment for null, so a null instance
     * fails on the field assignment.
     */
    public static void injectLocalUserDataRepo(MapSelectTabFragment instance, a<LocalUserDataRepository> localUserDataRepoProvider) {
        instance.localUserDataRepo = localUserDataRepoProvider.get();
    }

    public static void injectToolTipUseCase(MapSelectTabFragment instance, a<ToolTipUseCase> toolTipUseCaseProvider) {
        instance.toolTipUseCase = toolTipUseCaseProvider.get();
    }

    public static void injectMapUseCase(MapSelectTabFragment instance, a<MapUseCase> mapUseCaseProvider) {
        instance.mapUseCase = mapUseCaseProvider.get();
    }

    public static void injectUserUseCase(MapSelectTabFragment instance, a<UserUseCase> userUseCaseProvider) {
        instance.userUseCase = userUseCaseProvider.get();
    }

    public static void injectWearDataLayerUseCase(MapSelectTabFragment instance, a<WearDataLayerUseCase> wearDataLayerUseCaseProvider) {
        instance.wearDataLayerUseCase = wearDataLayerUseCaseProvider.get();
    }
}
