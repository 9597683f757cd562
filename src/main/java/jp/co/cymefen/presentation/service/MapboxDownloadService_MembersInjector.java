/*
 * Fills the three dependency fields of a MapboxDownloadService. The constructor or create() keeps
 * one provider object per field, and injectMembers calls get() on each provider and assigns the
 * result. The static inject methods each set a single field from the provider they are given.
 */
package jp.co.cymefen.presentation.service;

import h.b;

import jp.co.cymefen.data.repository.LocalCommonDataRepository;
import jp.co.cymefen.logic.usecase.ToolTipUseCase;
import jp.co.cymefen.logic.usecase.MapUseCase;

import l.a.a;

public final class MapboxDownloadService_MembersInjector implements b<MapboxDownloadService> {
    /**
     * Each provider's get() supplies the matching service field at the moment of injection.
     */
    private final a<MapUseCase> mapUseCaseProvider;

    private final a<ToolTipUseCase> toolTipUseCaseProvider;

    private final a<LocalCommonDataRepository> localCommonDataRepoProvider;

    public MapboxDownloadService_MembersInjector(
            a<MapUseCase> mapUseCaseProvider,
            a<ToolTipUseCase> toolTipUseCaseProvider,
            a<LocalCommonDataRepository> localCommonDataRepoProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.toolTipUseCaseProvider = toolTipUseCaseProvider;
        this.localCommonDataRepoProvider = localCommonDataRepoProvider;
    }

    /**
     * Returns a new injector that holds the three given providers.
     */
    public static b<MapboxDownloadService> create(
            a<MapUseCase> mapUseCaseProvider,
            a<ToolTipUseCase> toolTipUseCaseProvider,
            a<LocalCommonDataRepository> localCommonDataRepoProvider) {
        return new MapboxDownloadService_MembersInjector(
                mapUseCaseProvider, toolTipUseCaseProvider, localCommonDataRepoProvider);
    }

    /**
     * get() is called once per field on every injection, so each injection assigns whatever the
     * providers return at that moment. A null instance throws before any field is set.
     */
    @Override
    public void injectMembers(MapboxDownloadService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mapUseCase = mapUseCaseProvider.get();
        instance.toolTipUseCase = toolTipUseCaseProvider.get();
        instance.localCommonDataRepo = localCommonDataRepoProvider.get();
    }

    /**
     * Sets only mapUseCase and leaves the other fields unchanged; the next two methods do the same
     * for their own fields.
     */
    public static void injectMapUseCase(
            MapboxDownloadService instance, a<MapUseCase> mapUseCaseProvider) {
        instance.mapUseCase = mapUseCaseProvider.get();
    }

    public static void injectToolTipUseCase(
            MapboxDownloadService instance, a<ToolTipUseCase> toolTipUseCaseProvider) {
        instance.toolTipUseCase = toolTipUseCaseProvider.get();
    }

    public static void injectLocalCommonDataRepo(
            MapboxDownloadService instance, a<LocalCommonDataRepository> localCommonDataRepoProvider) {
        instance.localCommonDataRepo = localCommonDataRepoProvider.get();
    }
}
