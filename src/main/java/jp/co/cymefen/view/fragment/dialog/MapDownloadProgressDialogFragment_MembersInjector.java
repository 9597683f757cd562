/*
 * Dagger members injector for MapDownloadProgressDialogFragment that fills three fields:
 * mapUseCase, preferenceRepo and internalUrlUseCase. create takes the providers in that order and
 * stores them. Each injectMembers call pulls one instance from every provider and writes it
 * through the matching static setter. The internalUrlUseCase field has the type
 * NotificationUrlRouter, so its name does not match its type.
 */
package jp.co.cymefen.view.fragment.dialog;

import dagger.MembersInjector;
import dagger.internal.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.MapUseCase;

public final class MapDownloadProgressDialogFragment_MembersInjector implements MembersInjector<MapDownloadProgressDialogFragment> {
    private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;
    private final Provider<MapUseCase> mapUseCaseProvider;
    private final Provider<PreferenceRepository> preferenceRepoProvider;

    public MapDownloadProgressDialogFragment_MembersInjector(Provider<MapUseCase> mapUseCaseProvider, Provider<PreferenceRepository> preferenceRepoProvider, Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.preferenceRepoProvider = preferenceRepoProvider;
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    }

    public static MembersInjector<MapDownloadProgressDialogFragment> create(Provider<MapUseCase> mapUseCaseProvider, Provider<PreferenceRepository> preferenceRepoProvider, Provider<NotificationUrlRouter> internalUrlUseCaseProvider) {
        return new MapDownloadProgressDialogFragment_MembersInjector(mapUseCaseProvider, preferenceRepoProvider, internalUrlUseCaseProvider);
    }

    /**
     * The setter is named after the field, not the type: it takes a NotificationUrlRouter and
     * stores it in internalUrlUseCase.
     */
    public static void injectInternalUrlUseCase(MapDownloadProgressDialogFragment mapDownloadProgressDialogFragment, NotificationUrlRouter notificationUrlRouter) {
        mapDownloadProgressDialogFragment.internalUrlUseCase = notificationUrlRouter;
    }

    public static void injectMapUseCase(MapDownloadProgressDialogFragment mapDownloadProgressDialogFragment, MapUseCase mapUseCase) {
        mapDownloadProgressDialogFragment.mapUseCase = mapUseCase;
    }

    public static void injectPreferenceRepo(MapDownloadProgressDialogFragment mapDownloadProgressDialogFragment, PreferenceRepository preferenceRepository) {
        mapDownloadProgressDialogFragment.preferenceRepo = preferenceRepository;
    }

    /**
     * Fields are set in this order: map use case, preference repository, then URL router. If one
     * provider's get() throws, the earlier fields are already written and the later ones stay
     * unset.
     */
    public void injectMembers(MapDownloadProgressDialogFragment instance) {
        injectMapUseCase(instance, this.mapUseCaseProvider.get());
        injectPreferenceRepo(instance, this.preferenceRepoProvider.get());
        injectInternalUrlUseCase(instance, this.internalUrlUseCaseProvider.get());
    }
}
