/*
 * Gives a PlanDetailMapActivity its PlanUseCase and MapUseCase. The two providers are stored at
 * construction. injectMembers pulls one value from each and assigns it through the static setters,
 * which write the activity's non-private fields directly.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.PlanUseCase;

public final class PlanDetailMapActivity_MembersInjector implements MembersInjector<PlanDetailMapActivity> {
  private final Provider<PlanUseCase> planUseCaseProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  public PlanDetailMapActivity_MembersInjector(Provider<PlanUseCase> planUseCaseProvider,
      Provider<MapUseCase> mapUseCaseProvider) {
    this.planUseCaseProvider = planUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
  }

  public static MembersInjector<PlanDetailMapActivity> create(
      Provider<PlanUseCase> planUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider) {
    return new PlanDetailMapActivity_MembersInjector(planUseCaseProvider, mapUseCaseProvider);
  }

  /**
   * The plan use case is fetched and assigned before the map use case. A failure in the map
   * provider leaves planUseCase already set.
   */
  @Override
  public void injectMembers(PlanDetailMapActivity instance) {
    injectPlanUseCase(instance, planUseCaseProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
  }

  public static void injectPlanUseCase(PlanDetailMapActivity instance, PlanUseCase planUseCase) {
    instance.planUseCase = planUseCase;
  }

  public static void injectMapUseCase(PlanDetailMapActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }
}
