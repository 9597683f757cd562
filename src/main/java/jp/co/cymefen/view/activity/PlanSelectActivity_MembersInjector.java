/*
 * Injects an ActivityRecordingUseCase and a PlanUseCase into a PlanSelectActivity. The recording
 * use case is held under the name logUseCase, on both the provider and the activity field.
 * injectMembers sets it before planUseCase.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;
import jp.co.cymefen.domain.usecase.PlanUseCase;

public final class PlanSelectActivity_MembersInjector implements MembersInjector<PlanSelectActivity> {
  private final Provider<ActivityRecordingUseCase> logUseCaseProvider;

  private final Provider<PlanUseCase> planUseCaseProvider;

  /**
   * Keeps providers so values are resolved at injection time, once per injectMembers call.
   */
  public PlanSelectActivity_MembersInjector(Provider<ActivityRecordingUseCase> logUseCaseProvider,
      Provider<PlanUseCase> planUseCaseProvider) {
    this.logUseCaseProvider = logUseCaseProvider;
    this.planUseCaseProvider = planUseCaseProvider;
  }

  public static MembersInjector<PlanSelectActivity> create(
      Provider<ActivityRecordingUseCase> logUseCaseProvider,
      Provider<PlanUseCase> planUseCaseProvider) {
    return new PlanSelectActivity_MembersInjector(logUseCaseProvider, planUseCaseProvider);
  }

  @Override
  public void injectMembers(PlanSelectActivity instance) {
    injectLogUseCase(instance, logUseCaseProvider.get());
    injectPlanUseCase(instance, planUseCaseProvider.get());
  }

  /**
   * The parameter type is ActivityRecordingUseCase even though the field and method are named for
   * a log use case, so callers must pass that type.
   */
  public static void injectLogUseCase(PlanSelectActivity instance,
      ActivityRecordingUseCase logUseCase) {
    instance.logUseCase = logUseCase;
  }

  public static void injectPlanUseCase(PlanSelectActivity instance, PlanUseCase planUseCase) {
    instance.planUseCase = planUseCase;
  }
}
