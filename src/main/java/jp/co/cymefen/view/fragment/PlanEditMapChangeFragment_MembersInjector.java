/*
 * Sets the mapUseCase field of a PlanEditMapChangeFragment. injectMembers draws a MapUseCase from
 * the Provider that the constructor or create stored, and writes it through injectMapUseCase.
 * Callers can also use that setter to supply a MapUseCase without a Provider.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.MapUseCase;

public final class PlanEditMapChangeFragment_MembersInjector implements MembersInjector<PlanEditMapChangeFragment> {
  private final Provider<MapUseCase> mapUseCaseProvider;

  @Override
  public void injectMembers(PlanEditMapChangeFragment instance) {
    injectMapUseCase(instance, mapUseCaseProvider.get());
  }

  public PlanEditMapChangeFragment_MembersInjector(Provider<MapUseCase> mapUseCaseProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
  }

  public static MembersInjector<PlanEditMapChangeFragment> create(Provider<MapUseCase> mapUseCaseProvider) {
    return new PlanEditMapChangeFragment_MembersInjector(mapUseCaseProvider);
  }

  public static void injectMapUseCase(PlanEditMapChangeFragment instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }
}
