/*
 * Fills four fields of a PlanDetailOfflineActivity from sources stored at construction.
 * injectMembers calls get() on each source in the order map, log, plan, preference, then casts and
 * assigns each value through a static setter. The casts for mapUseCase, logUseCase and planUseCase
 * target H_2, x_2 and W_2, so those sources must yield values of exactly those types.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.H_2;
import jp.co.cymefen.domain.usecase.W_2;
import jp.co.cymefen.domain.usecase.x_2;

public final class PlanDetailOfflineActivity_MembersInjector implements a_2 {
  private final M5.a_2 mapUseCaseProvider;

  private final M5.a_2 logUseCaseProvider;

  private final M5.a_2 planUseCaseProvider;

  private final M5.a_2 preferenceRepositoryProvider;

  /**
   * The four sources are stored as given, with no null check. A null source throws
   * NullPointerException when its get() is reached, after the fields ahead of it in injectMembers
   * are set.
   */
  public PlanDetailOfflineActivity_MembersInjector(M5.a_2 mapUseCaseProvider,
      M5.a_2 logUseCaseProvider, M5.a_2 planUseCaseProvider,
      M5.a_2 preferenceRepositoryProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.planUseCaseProvider = planUseCaseProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static a_2 create(M5.a_2 mapUseCaseProvider,
      M5.a_2 logUseCaseProvider, M5.a_2 planUseCaseProvider,
      M5.a_2 preferenceRepositoryProvider) {
    return new PlanDetailOfflineActivity_MembersInjector(mapUseCaseProvider, logUseCaseProvider, planUseCaseProvider, preferenceRepositoryProvider);
  }

  public void injectMembers(Object instance) {
    injectMembers((PlanDetailOfflineActivity) instance);
  }

  /**
   * The cast, not the field name, decides what each source must return. For example, if the
   * mapUseCase source yields something other than an H_2, ClassCastException is thrown before any
   * field is set. If only the plan source is wrong, mapUseCase and logUseCase are already
   * assigned.
   */
  public void injectMembers(PlanDetailOfflineActivity instance) {
    injectMapUseCase(instance, (H_2) mapUseCaseProvider.get());
    injectLogUseCase(instance, (x_2) logUseCaseProvider.get());
    injectPlanUseCase(instance, (W_2) planUseCaseProvider.get());
    injectPreferenceRepository(instance, (PreferenceRepository) preferenceRepositoryProvider.get());
  }

  public static void injectMapUseCase(PlanDetailOfflineActivity instance, H_2 mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectLogUseCase(PlanDetailOfflineActivity instance, x_2 logUseCase) {
    instance.logUseCase = logUseCase;
  }

  public static void injectPlanUseCase(PlanDetailOfflineActivity instance, W_2 planUseCase) {
    instance.planUseCase = planUseCase;
  }

  /**
   * Assigns preferenceRepository directly, with no null check on either argument.
   */
  public static void injectPreferenceRepository(PlanDetailOfflineActivity instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
