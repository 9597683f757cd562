/*
 * Sets the dependency fields of a LogService instance from eight providers. injectMembers asks
 * each provider for one value, casts it to the field's type and writes it through a matching
 * static inject method. Those static methods can also be called on their own to set a single
 * field. create is a static shortcut for the constructor, and the Object overload of injectMembers
 * casts its argument and delegates.
 */
package jp.co.cymefen.presentation.service;

import M5.Provider;

import b5.MembersInjector;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.SafeWatchRepository;
import jp.co.cymefen.domain.usecase.H_2;
import jp.co.cymefen.domain.usecase.WearableDataLayerUseCase;
import jp.co.cymefen.domain.usecase.d_2;
import jp.co.cymefen.domain.usecase.u0_2;
import jp.co.cymefen.domain.usecase.x_2;

public final class LogService_MembersInjector implements MembersInjector {
    /**
     * The fields are declared alphabetically, but the constructor and create take the providers in
     * a different order, starting with localDbRepoProvider. Callers must follow the parameter
     * order, not this list.
     */
    private final Provider arrivalTimePredictionUseCaseProvider;
    private final Provider localDbRepoProvider;
    private final Provider logUseCaseProvider;
    private final Provider mapUseCaseProvider;
    private final Provider preferenceRepoProvider;
    private final Provider safeWatchRepositoryProvider;
    private final Provider userUseCaseProvider;
    private final Provider wearableDataLayerUseCaseProvider;

    public LogService_MembersInjector(Provider localDbRepoProvider, Provider safeWatchRepositoryProvider, Provider preferenceRepoProvider, Provider userUseCaseProvider, Provider logUseCaseProvider, Provider arrivalTimePredictionUseCaseProvider, Provider mapUseCaseProvider, Provider wearableDataLayerUseCaseProvider) {
        this.localDbRepoProvider = localDbRepoProvider;
        this.safeWatchRepositoryProvider = safeWatchRepositoryProvider;
        this.preferenceRepoProvider = preferenceRepoProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.logUseCaseProvider = logUseCaseProvider;
        this.arrivalTimePredictionUseCaseProvider = arrivalTimePredictionUseCaseProvider;
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.wearableDataLayerUseCaseProvider = wearableDataLayerUseCaseProvider;
    }

    public static MembersInjector create(Provider localDbRepoProvider, Provider safeWatchRepositoryProvider, Provider preferenceRepoProvider, Provider userUseCaseProvider, Provider logUseCaseProvider, Provider arrivalTimePredictionUseCaseProvider, Provider mapUseCaseProvider, Provider wearableDataLayerUseCaseProvider) {
        return new LogService_MembersInjector(localDbRepoProvider, safeWatchRepositoryProvider, preferenceRepoProvider, userUseCaseProvider, logUseCaseProvider, arrivalTimePredictionUseCaseProvider, mapUseCaseProvider, wearableDataLayerUseCaseProvider);
    }

    /**
     * Each static inject method assigns the field directly, so the matching LogService fields must
     * be non-private and non-final. The value is stored as given, null included.
     */
    public static void injectArrivalTimePredictionUseCase(LogService instance, d_2 arrivalTimePredictionUseCase) {
        instance.arrivalTimePredictionUseCase = arrivalTimePredictionUseCase;
    }

    public static void injectLocalDbRepo(LogService instance, LocalDbRepository localDbRepository) {
        instance.localDbRepo = localDbRepository;
    }

    public static void injectLogUseCase(LogService instance, x_2 logUseCase) {
        instance.logUseCase = logUseCase;
    }

    public static void injectMapUseCase(LogService instance, H_2 mapUseCase) {
        instance.mapUseCase = mapUseCase;
    }

    public static void injectPreferenceRepo(LogService instance, PreferenceRepository preferenceRepository) {
        instance.preferenceRepo = preferenceRepository;
    }

    public static void injectSafeWatchRepository(LogService instance, SafeWatchRepository safeWatchRepository) {
        instance.safeWatchRepository = safeWatchRepository;
    }

    public static void injectUserUseCase(LogService instance, u0_2 userUseCase) {
        instance.userUseCase = userUseCase;
    }

    public static void injectWearableDataLayerUseCase(LogService instance, WearableDataLayerUseCase wearableDataLayerUseCase) {
        instance.wearableDataLayerUseCase = wearableDataLayerUseCase;
    }

    /**
     * Fields are filled in constructor parameter order, with one provider get per field on each
     * call. If a provider throws, say the fifth one for logUseCase, the first four fields are
     * already set and the last four keep their previous values.
     */
    public void injectMembers(LogService instance) {
        injectLocalDbRepo(instance, (LocalDbRepository) this.localDbRepoProvider.get());
        injectSafeWatchRepository(instance, (SafeWatchRepository) this.safeWatchRepositoryProvider.get());
        injectPreferenceRepo(instance, (PreferenceRepository) this.preferenceRepoProvider.get());
        injectUserUseCase(instance, (u0_2) this.userUseCaseProvider.get());
        injectLogUseCase(instance, (x_2) this.logUseCaseProvider.get());
        injectArrivalTimePredictionUseCase(instance, (d_2) this.arrivalTimePredictionUseCaseProvider.get());
        injectMapUseCase(instance, (H_2) this.mapUseCaseProvider.get());
        injectWearableDataLayerUseCase(instance, (WearableDataLayerUseCase) this.wearableDataLayerUseCaseProvider.get());
    }

    /**
     * Entry point for callers holding an untyped reference. Anything that is not a LogService
     * makes the cast throw ClassCastException before any field is set.
     */
    public void injectMembers(Object object) {
        injectMembers((LogService) object);
    }
}
