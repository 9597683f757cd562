/*
 * Sets the planUseCase and mapUseCase fields of a PlanDetailMapActivity from two value sources
 * kept since construction. injectMembers reads each source with get(), casts the result and
 * assigns it through the matching static setter.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.PlanUseCase;

public final class PlanDetailMapActivity_MembersInjector implements a_2 {
  private final M5.a_2 planUseCaseProvider;

  private final M5.a_2 mapUseCaseProvider;

  public PlanDetailMapActivity_MembersInjector(M5.a_2 planUseCaseProvider,
      M5.a_2 mapUseCaseProvider) {
    this.planUseCaseProvider = planUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
  }

  public static a_2 create(M5.a_2 planUseCaseProvider,
      M5.a_2 mapUseCaseProvider) {
    return new PlanDetailMapActivity_MembersInjector(planUseCaseProvider, mapUseCaseProvider);
  }

  public void injectMembers(Object instance) {
    injectMembers((PlanDetailMapActivity) instance);
  }

  /**
   * planUseCase is set before mapUseCase, so if the map source throws, planUseCase stays set. The
   * Object overload throws ClassCastException for anything that is not a PlanDetailMapActivity.
   */
  public void injectMembers(PlanDetailMapActivity instance) {
    injectPlanUseCase(instance, (PlanUseCase) planUseCaseProvider.get());
    injectMapUseCase(instance, (MapUseCase) mapUseCaseProvider.get());
  }

  public static void injectPlanUseCase(PlanDetailMapActivity instance, PlanUseCase planUseCase) {
    instance.planUseCase = planUseCase;
  }

  public static void injectMapUseCase(PlanDetailMapActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }
}
