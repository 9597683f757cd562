/*
 * Gives a StartWithoutMapFragment its preference repository, log use case and map use case. Three
 * providers are stored on construction. injectMembers calls get() on each once per call and hands
 * the values to static setters that assign the fragment's fields.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.LogUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;

public final class StartWithoutMapFragment_MembersInjector implements MembersInjector<StartWithoutMapFragment> {
    private final M5.Provider<PreferenceRepository> preferenceRepoProvider;
    private final M5.Provider<LogUseCase> logUseCaseProvider;
    private final M5.Provider<MapUseCase> mapUseCaseProvider;

    /**
     * Parameters come in the order preferences, log, map, matching create and injectMembers.
     * Because each provider has a different type argument, passing them swapped fails to compile.
     */
    public StartWithoutMapFragment_MembersInjector(M5.Provider<PreferenceRepository> preferenceRepoProvider, M5.Provider<LogUseCase> logUseCaseProvider, M5.Provider<MapUseCase> mapUseCaseProvider) {
        this.preferenceRepoProvider = preferenceRepoProvider;
        this.logUseCaseProvider = logUseCaseProvider;
        this.mapUseCaseProvider = mapUseCaseProvider;
    }

    public static MembersInjector<StartWithoutMapFragment> create(M5.Provider<PreferenceRepository> preferenceRepoProvider, M5.Provider<LogUseCase> logUseCaseProvider, M5.Provider<MapUseCase> mapUseCaseProvider) {
        return new StartWithoutMapFragment_MembersInjector(preferenceRepoProvider, logUseCaseProvider, mapUseCaseProvider);
    }

    /**
     * No null check is made, so a null repository is stored as is.
     */
    public static void injectPreferenceRepo(StartWithoutMapFragment fragment,
        PreferenceRepository preferenceRepo) {
        fragment.preferenceRepo = preferenceRepo;
    }

    public static void injectLogUseCase(StartWithoutMapFragment fragment, LogUseCase logUseCase) {
        fragment.logUseCase = logUseCase;
    }

    public static void injectMapUseCase(StartWithoutMapFragment fragment, MapUseCase mapUseCase) {
        fragment.mapUseCase = mapUseCase;
    }

    @Override
    public void injectMembers(StartWithoutMapFragment instance) {
        // If the preference provider throws, neither logUseCase nor mapUseCase is assigned.
        injectPreferenceRepo(instance, preferenceRepoProvider.get());
        injectLogUseCase(instance, logUseCaseProvider.get());
        injectMapUseCase(instance, mapUseCaseProvider.get());
    }
}
