/*
 * Sets three fields on a PlanEditCheckpointActivity, each from its own Provider. injectMembers
 * calls get on every provider each time it runs and writes mapUseCase, then editor, then
 * routeSearchUseCase. The static setters assign fields directly, so those fields must be reachable
 * from this package.
 */
package jp.co.cymefen.view.activity;

import jp.co.cymefen.domain.module.PlanPostEditor;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.RouteSearchUseCase;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlanEditCheckpointActivity_MembersInjector implements MembersInjector {
    private final Provider editorProvider;

    private final Provider mapUseCaseProvider;

    private final Provider routeSearchUseCaseProvider;

    public void injectMembers(Object target) {
        // The raw overload casts its argument, so a target of any other type throws
        // ClassCastException.
        injectMembers((PlanEditCheckpointActivity) target);
    }

    public void injectMembers(PlanEditCheckpointActivity target) {
        injectMapUseCase(target, (MapUseCase) this.mapUseCaseProvider.get());
        injectEditor(target, (PlanPostEditor) this.editorProvider.get());
        injectRouteSearchUseCase(target, (RouteSearchUseCase) this.routeSearchUseCaseProvider.get());
    }

    /**
     * Parameters are ordered map, editor, route, which differs from the field declaration order.
     * create passes them in the same order.
     */
    public PlanEditCheckpointActivity_MembersInjector(Provider mapUseCaseProvider, Provider editorProvider, Provider routeSearchUseCaseProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.editorProvider = editorProvider;
        this.routeSearchUseCaseProvider = routeSearchUseCaseProvider;
    }

    public static MembersInjector create(Provider mapUseCaseProvider, Provider editorProvider, Provider routeSearchUseCaseProvider) {
        return new PlanEditCheckpointActivity_MembersInjector(mapUseCaseProvider, editorProvider, routeSearchUseCaseProvider);
    }

    /**
     * The static setters can also be called directly to set one field without the other providers.
     */
    public static void injectEditor(PlanEditCheckpointActivity instance, PlanPostEditor editor) {
        instance.editor = editor;
    }

    public static void injectMapUseCase(PlanEditCheckpointActivity instance, MapUseCase mapUseCase) {
        instance.mapUseCase = mapUseCase;
    }

    public static void injectRouteSearchUseCase(PlanEditCheckpointActivity instance, RouteSearchUseCase routeSearchUseCase) {
        instance.routeSearchUseCase = routeSearchUseCase;
    }
}
