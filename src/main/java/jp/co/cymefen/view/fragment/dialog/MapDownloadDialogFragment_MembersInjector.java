/*
 * Dagger members injector that sets the userUseCase and mapUseCase fields of
 * MapDownloadDialogFragment. The constructor and create take the user provider first and the map
 * provider second, although the fields are declared in the opposite order. injectMembers sets the
 * fields in argument order, user then map.
 */
package jp.co.cymefen.view.fragment.dialog;

import dagger.MembersInjector;
import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;

public final class MapDownloadDialogFragment_MembersInjector implements MembersInjector<MapDownloadDialogFragment> {
    private final Provider<MapUseCase> mapUseCaseProvider;
    private final Provider<UserUseCase> userUseCaseProvider;

    /**
     * Both providers are stored as given. Neither is checked for null, so a null provider only
     * fails when injectMembers calls get() on it.
     */
    public MapDownloadDialogFragment_MembersInjector(Provider<UserUseCase> userUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.mapUseCaseProvider = mapUseCaseProvider;
    }

    public static MembersInjector<MapDownloadDialogFragment> create(Provider<UserUseCase> userUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider) {
        return new MapDownloadDialogFragment_MembersInjector(userUseCaseProvider, mapUseCaseProvider);
    }

    public static void injectMapUseCase(MapDownloadDialogFragment mapDownloadDialogFragment, MapUseCase mapUseCase) {
        mapDownloadDialogFragment.mapUseCase = mapUseCase;
    }

    public static void injectUserUseCase(MapDownloadDialogFragment mapDownloadDialogFragment, UserUseCase userUseCase) {
        mapDownloadDialogFragment.userUseCase = userUseCase;
    }

    public void injectMembers(MapDownloadDialogFragment instance) {
        injectUserUseCase(instance, this.userUseCaseProvider.get());
        injectMapUseCase(instance, this.mapUseCaseProvider.get());
    }
}
