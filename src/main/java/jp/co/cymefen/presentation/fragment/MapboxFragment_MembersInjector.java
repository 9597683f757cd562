/*
 * Fills a MapboxFragment's userUseCase and preferenceRepo fields from two providers kept by the
 * constructor. injectMembers asks the user use case provider first and the preference provider
 * second, writing each through its own static setter.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class MapboxFragment_MembersInjector implements MembersInjector {
    private final M5.Provider preferenceRepoProvider;
    private final M5.Provider userUseCaseProvider;

    /**
     * Takes the user use case provider first and the preference provider second, the reverse of
     * field declaration order; a swap shows up only when a cast in injectMembers rejects the wrong
     * type.
     */
    public MapboxFragment_MembersInjector(M5.Provider provider, M5.Provider provider2) {
        this.userUseCaseProvider = provider;
        this.preferenceRepoProvider = provider2;
    }

    public static MembersInjector create(M5.Provider provider, M5.Provider provider2) {
        return new MapboxFragment_MembersInjector(provider, provider2);
    }

    public static void injectPreferenceRepo(MapboxFragment instance, PreferenceRepository preferenceRepository) {
        instance.preferenceRepo = preferenceRepository;
    }

    public static void injectUserUseCase(MapboxFragment instance, UserUseCase userUseCase) {
        instance.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((MapboxFragment) instance);
    }

    public void injectMembers(MapboxFragment instance) {
        injectUserUseCase(instance, (UserUseCase) this.userUseCaseProvider.get());
        injectPreferenceRepo(instance, (PreferenceRepository) this.preferenceRepoProvider.get());
    }
}
