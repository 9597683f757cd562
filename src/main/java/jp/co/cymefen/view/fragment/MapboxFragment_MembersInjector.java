/*
 * Injects a UserUseCase and a PreferenceRepository into a MapboxFragment. injectMembers calls get
 * on each provider and passes the results to static setters, which assign the fragment's fields
 * directly.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class MapboxFragment_MembersInjector implements MembersInjector<MapboxFragment> {
    private final Provider userUseCaseProvider;
    private final Provider preferenceRepoProvider;

    public MapboxFragment_MembersInjector(Provider userUseCaseProvider, Provider preferenceRepoProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.preferenceRepoProvider = preferenceRepoProvider;
    }

    public static MembersInjector<MapboxFragment> create(Provider userUseCaseProvider, Provider preferenceRepoProvider) {
        return new MapboxFragment_MembersInjector(userUseCaseProvider, preferenceRepoProvider);
    }

    /**
     * The user use case is set before the preference repository; each value is cast, and a wrong
     * type throws ClassCastException.
     */
    public void injectMembers(MapboxFragment mapboxFragment) {
        injectUserUseCase(mapboxFragment, (UserUseCase) this.userUseCaseProvider.get());
        injectPreferenceRepo(mapboxFragment, (PreferenceRepository) this.preferenceRepoProvider.get());
    }

    /**
     * Can be called alone, for example to replace the repository in a test. A null value is stored
     * as it is.
     */
    public static void injectPreferenceRepo(MapboxFragment instance, PreferenceRepository preferenceRepo) {
        instance.preferenceRepo = preferenceRepo;
    }

    public static void injectUserUseCase(MapboxFragment instance, UserUseCase userUseCase) {
        instance.userUseCase = userUseCase;
    }
}
