/*
 * Builds MountainInfoItemsGenerator objects from three held objects: a GridParamsProviderFactory
 * source, a user use case and a remote config. get() reads one value from each, casts them to
 * GridParamsProviderFactory, u0_2 and d_2, and calls newInstance. Each call yields a new
 * generator.
 */
package jp.co.cymefen.presentation.model.item.generator;

import M5.a_2;

import e6.d_2;

import jp.co.cymefen.domain.usecase.u0_2;
import jp.co.cymefen.presentation.model.GridParamsProviderFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MountainInfoItemsGenerator_Factory implements a_2 {
  private final a_2 gridParamsProviderFactoryProvider;

  private final a_2 userUseCaseProvider;

  private final a_2 remoteConfigProvider;

  public MountainInfoItemsGenerator_Factory(
      a_2 gridParamsProviderFactoryProvider,
      a_2 userUseCaseProvider, a_2 remoteConfigProvider) {
    this.gridParamsProviderFactoryProvider = gridParamsProviderFactoryProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public MountainInfoItemsGenerator get() {
    // The casts run in argument order. A mismatched type throws ClassCastException, and no
    // generator is built.
    return newInstance((GridParamsProviderFactory) gridParamsProviderFactoryProvider.get(), (u0_2) userUseCaseProvider.get(), (d_2) remoteConfigProvider.get());
  }

  public static MountainInfoItemsGenerator_Factory create(
      a_2 gridParamsProviderFactoryProvider,
      a_2 userUseCaseProvider, a_2 remoteConfigProvider) {
    return new MountainInfoItemsGenerator_Factory(gridParamsProviderFactoryProvider, userUseCaseProvider, remoteConfigProvider);
  }

  // The order here is grid factory, user use case, remote config. UserDetailItemsGenerator_Factory
  // swaps the last two, so arguments are not interchangeable between the two.
  public static MountainInfoItemsGenerator newInstance(
      GridParamsProviderFactory gridParamsProviderFactory, u0_2 userUseCase, d_2 remoteConfig) {
    return new MountainInfoItemsGenerator(gridParamsProviderFactory, userUseCase, remoteConfig);
  }
}
