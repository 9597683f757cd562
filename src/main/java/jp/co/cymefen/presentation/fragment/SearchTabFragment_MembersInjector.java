/*
 * Supplies a SearchTabFragment with five dependencies: MapUseCase, PreferenceRepository,
 * ToolTipUseCase, UserUseCase and RemoteConfig. The constructor or create captures the providers,
 * and they are resolved only when injectMembers runs. Each result goes to a public static setter
 * that writes the fragment field of the same name, so those fields cannot be private.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import e6.RemoteConfig;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class SearchTabFragment_MembersInjector implements MembersInjector<SearchTabFragment> {
    private final M5.Provider<MapUseCase> mapUseCaseProvider;
    private final M5.Provider<PreferenceRepository> preferenceRepoProvider;
    private final M5.Provider<ToolTipUseCase> toolTipUseCaseProvider;
    private final M5.Provider<UserUseCase> userUseCaseProvider;
    private final M5.Provider<RemoteConfig> remoteConfigProvider;

    /**
     * Keeps provider references only, so no dependency is created until injectMembers is called.
     */
    public SearchTabFragment_MembersInjector(
      M5.Provider<MapUseCase> mapUseCaseProvider,
      M5.Provider<PreferenceRepository> preferenceRepoProvider,
      M5.Provider<ToolTipUseCase> toolTipUseCaseProvider,
      M5.Provider<UserUseCase> userUseCaseProvider,
      M5.Provider<RemoteConfig> remoteConfigProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.preferenceRepoProvider = preferenceRepoProvider;
        this.toolTipUseCaseProvider = toolTipUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    /**
     * Factory counterpart of the constructor, with identical argument order.
     */
    public static MembersInjector<SearchTabFragment> create(
      M5.Provider<MapUseCase> mapUseCaseProvider,
      M5.Provider<PreferenceRepository> preferenceRepoProvider,
      M5.Provider<ToolTipUseCase> toolTipUseCaseProvider,
      M5.Provider<UserUseCase> userUseCaseProvider,
      M5.Provider<RemoteConfig> remoteConfigProvider) {
        return new SearchTabFragment_MembersInjector(mapUseCaseProvider, preferenceRepoProvider, toolTipUseCaseProvider, userUseCaseProvider, remoteConfigProvider);
    }

    public static void injectMapUseCase(SearchTabFragment fragment, MapUseCase mapUseCase) {
        fragment.mapUseCase = mapUseCase;
    }

    /**
     * Being public, this setter lets code that already holds a PreferenceRepository set the field
     * without any provider.
     */
    public static void injectPreferenceRepo(SearchTabFragment fragment,
        PreferenceRepository preferenceRepo) {
        fragment.preferenceRepo = preferenceRepo;
    }

    public static void injectToolTipUseCase(SearchTabFragment fragment,
        ToolTipUseCase toolTipUseCase) {
        fragment.toolTipUseCase = toolTipUseCase;
    }

    public static void injectUserUseCase(SearchTabFragment fragment, UserUseCase userUseCase) {
        fragment.userUseCase = userUseCase;
    }

    /**
     * Stores the RemoteConfig exactly as passed; nothing here reads or validates it.
     */
    public static void injectRemoteConfig(SearchTabFragment fragment, RemoteConfig remoteConfig) {
        fragment.remoteConfig = remoteConfig;
    }

    @Override
    public void injectMembers(SearchTabFragment instance) {
        // Five get() calls run in field order, map use case first and remote config last. If the
        // tool-tip provider throws, for example, mapUseCase and preferenceRepo are already set,
        // while userUseCase and remoteConfig keep their previous values.
        injectMapUseCase(instance, mapUseCaseProvider.get());
        injectPreferenceRepo(instance, preferenceRepoProvider.get());
        injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
        injectUserUseCase(instance, userUseCaseProvider.get());
        injectRemoteConfig(instance, remoteConfigProvider.get());
    }
}
