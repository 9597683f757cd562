/*
 * Wires a PlanDetailOfflineActivity with a map use case, an activity recorder, a plan use case and
 * a preference repository. Unlike the PlanDetailActivity injector, it holds no user, calendar or
 * insurance providers. create and the constructor just keep the four providers. injectMembers
 * fetches each one once per call, in the order map, recorder, plan, preference, and hands the
 * value to a static setter that writes the matching field.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.PlanUseCase;

public final class PlanDetailOfflineActivity_MembersInjector implements MembersInjector<PlanDetailOfflineActivity> {
  private final Provider<MapUseCase> mapUseCaseProvider;

  /**
   * Provides an ActivityRecordingUseCase that ends up in the activity's logUseCase field.
   */
  private final Provider<ActivityRecordingUseCase> logUseCaseProvider;

  private final Provider<PlanUseCase> planUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public PlanDetailOfflineActivity_MembersInjector(Provider<MapUseCase> mapUseCaseProvider,
      Provider<ActivityRecordingUseCase> logUseCaseProvider,
      Provider<PlanUseCase> planUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.planUseCaseProvider = planUseCaseProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<PlanDetailOfflineActivity> create(
      Provider<MapUseCase> mapUseCaseProvider, Provider<ActivityRecordingUseCase> logUseCaseProvider,
      Provider<PlanUseCase> planUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new PlanDetailOfflineActivity_MembersInjector(mapUseCaseProvider, logUseCaseProvider, planUseCaseProvider, preferenceRepositoryProvider);
  }

  /**
   * Makes four get calls, one per field. A second call to injectMembers repeats all four fetches
   * and replaces the earlier values.
   */
  @Override
  public void injectMembers(PlanDetailOfflineActivity instance) {
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectLogUseCase(instance, logUseCaseProvider.get());
    injectPlanUseCase(instance, planUseCaseProvider.get());
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public static void injectMapUseCase(PlanDetailOfflineActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectLogUseCase(PlanDetailOfflineActivity instance,
      ActivityRecordingUseCase logUseCase) {
    instance.logUseCase = logUseCase;
  }

  public static void injectPlanUseCase(PlanDetailOfflineActivity instance, PlanUseCase planUseCase) {
    instance.planUseCase = planUseCase;
  }

  /**
   * The field here is preferenceRepository, whereas PlanDetailActivity's setter targets
   * preferenceRepo. The two activities name this dependency differently.
   */
  public static void injectPreferenceRepository(PlanDetailOfflineActivity instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
