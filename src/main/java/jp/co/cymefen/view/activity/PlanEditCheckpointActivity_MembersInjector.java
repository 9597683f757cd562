package jp.co.cymefen.view.activity;

import jp.co.cymefen.domain.module.PlanPostEditor;
import jp.co.cymefen.domain.usecase.D_2;
import jp.co.cymefen.domain.usecase.d0_2;

import n6.a_2;

/**
 * Assigns the three dependency fields of PlanEditCheckpointActivity from their providers.
 */
public final class PlanEditCheckpointActivity_MembersInjector implements a_2 {
    private final Y6.a_2 editorProvider;

    private final Y6.a_2 mapUseCaseProvider;

    private final Y6.a_2 routeSearchUseCaseProvider;

    public void injectMembers(Object target) {
        // A target of any other type throws ClassCastException.
        injectMembers((PlanEditCheckpointActivity) target);
    }

    public void injectMembers(PlanEditCheckpointActivity target) {
        // Each injection calls get() on every provider again, so whether instances are shared is
        // up to the providers.
        injectMapUseCase(target, (D_2) this.mapUseCaseProvider.get());
        injectEditor(target, (PlanPostEditor) this.editorProvider.get());
        injectRouteSearchUseCase(target, (d0_2) this.routeSearchUseCaseProvider.get());
    }

    /**
     * Argument order is map use case, editor, route search. create() takes the same order, which
     * differs from the field order above.
     */
    public PlanEditCheckpointActivity_MembersInjector(Y6.a_2 mapUseCaseProvider, Y6.a_2 editorProvider, Y6.a_2 routeSearchUseCaseProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.editorProvider = editorProvider;
        this.routeSearchUseCaseProvider = routeSearchUseCaseProvider;
    }

    public static a_2 create(Y6.a_2 mapUseCaseProvider, Y6.a_2 editorProvider, Y6.a_2 routeSearchUseCaseProvider) {
        return new PlanEditCheckpointActivity_MembersInjector(mapUseCaseProvider, editorProvider, routeSearchUseCaseProvider);
    }

    /**
     * Writes the field directly, so these fields must not be private in
     * PlanEditCheckpointActivity.
     */
    public static void injectEditor(PlanEditCheckpointActivity instance, PlanPostEditor editor) {
        instance.editor = editor;
    }

    public static void injectMapUseCase(PlanEditCheckpointActivity instance, D_2 mapUseCase) {
        instance.mapUseCase = mapUseCase;
    }

    public static void injectRouteSearchUseCase(PlanEditCheckpointActivity instance, d0_2 routeSearchUseCase) {
        instance.routeSearchUseCase = routeSearchUseCase;
    }
}
