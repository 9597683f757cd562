package jp.co.cymefen.view.fragment;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.domain.usecase.MapUseCase;

/**
 * Sets the MapUseCase field of a PlanEditMapChangeFragment.
 */
public final class PlanEditMapChangeFragment_MembersInjector implements a_2<PlanEditMapChangeFragment> {
  private final d_2<MapUseCase> mapUseCaseProvider;

  @Override
  public void injectMembers(PlanEditMapChangeFragment instance) {
    // The value is fetched from get() at injection time and written once.
    injectMapUseCase(instance, mapUseCaseProvider.get());
  }

  public PlanEditMapChangeFragment_MembersInjector(d_2<MapUseCase> mapUseCaseProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
  }

  public static a_2<PlanEditMapChangeFragment> create(d_2<MapUseCase> mapUseCaseProvider) {
    return new PlanEditMapChangeFragment_MembersInjector(mapUseCaseProvider);
  }

  /**
   * Public and static so the field can be set directly, for example with a replacement value.
   */
  public static void injectMapUseCase(PlanEditMapChangeFragment instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }
}
