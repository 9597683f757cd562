/*
 * Fills four fields of a PlanEditCheckpointActivity: map use case, PlanPostEditor, route search
 * use case and tooltip use case. Sources are stored at construction. injectMembers reads them with
 * get() in the order map, editor, route search, tooltip, casts each result and assigns it through
 * a static setter.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.module.PlanPostEditor;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.RouteSearchUseCase;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;

public final class PlanEditCheckpointActivity_MembersInjector implements a_2 {
  private final M5.a_2 mapUseCaseProvider;

  private final M5.a_2 editorProvider;

  private final M5.a_2 routeSearchUseCaseProvider;

  private final M5.a_2 toolTipUseCaseProvider;

  /**
   * Parameter order is map, editor, route search, tooltip, which differs from
   * PlanEditActivity_MembersInjector, where the editor comes first.
   */
  public PlanEditCheckpointActivity_MembersInjector(M5.a_2 mapUseCaseProvider,
      M5.a_2 editorProvider,
      M5.a_2 routeSearchUseCaseProvider,
      M5.a_2 toolTipUseCaseProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.editorProvider = editorProvider;
    this.routeSearchUseCaseProvider = routeSearchUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
  }

  public static a_2 create(M5.a_2 mapUseCaseProvider,
      M5.a_2 editorProvider,
      M5.a_2 routeSearchUseCaseProvider,
      M5.a_2 toolTipUseCaseProvider) {
    return new PlanEditCheckpointActivity_MembersInjector(mapUseCaseProvider, editorProvider, routeSearchUseCaseProvider, toolTipUseCaseProvider);
  }

  /**
   * The Object overload throws ClassCastException for anything that is not a
   * PlanEditCheckpointActivity.
   */
  public void injectMembers(Object instance) {
    injectMembers((PlanEditCheckpointActivity) instance);
  }

  /**
   * mapUseCase is set before the editor here. If the editor source throws, mapUseCase is already
   * assigned while editor, routeSearchUseCase and toolTipUseCase keep their previous values.
   */
  public void injectMembers(PlanEditCheckpointActivity instance) {
    injectMapUseCase(instance, (MapUseCase) mapUseCaseProvider.get());
    injectEditor(instance, (PlanPostEditor) editorProvider.get());
    injectRouteSearchUseCase(instance, (RouteSearchUseCase) routeSearchUseCaseProvider.get());
    injectToolTipUseCase(instance, (ToolTipUseCase) toolTipUseCaseProvider.get());
  }

  public static void injectMapUseCase(PlanEditCheckpointActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectEditor(PlanEditCheckpointActivity instance, PlanPostEditor editor) {
    instance.editor = editor;
  }

  /**
   * Plain field write with no null check.
   */
  public static void injectRouteSearchUseCase(PlanEditCheckpointActivity instance,
      RouteSearchUseCase routeSearchUseCase) {
    instance.routeSearchUseCase = routeSearchUseCase;
  }

  public static void injectToolTipUseCase(PlanEditCheckpointActivity instance,
      ToolTipUseCase toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }
}
