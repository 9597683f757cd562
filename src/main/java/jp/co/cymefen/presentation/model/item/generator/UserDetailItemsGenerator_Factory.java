/*
 * Builds UserDetailItemsGenerator objects from three held objects: a GridParamsProviderFactory
 * source, a remote config and a user use case. get() reads one value from each and casts them to
 * GridParamsProviderFactory, d_2 and u0_2. It then delegates to newInstance, so every call
 * constructs a new generator.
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
public final class UserDetailItemsGenerator_Factory implements a_2 {
  private final a_2 gridParamsProviderFactoryProvider;

  private final a_2 remoteConfigProvider;

  private final a_2 userUseCaseProvider;

  public UserDetailItemsGenerator_Factory(
      a_2 gridParamsProviderFactoryProvider,
      a_2 remoteConfigProvider, a_2 userUseCaseProvider) {
    this.gridParamsProviderFactoryProvider = gridParamsProviderFactoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public UserDetailItemsGenerator get() {
    // Values are fetched and cast left to right. A wrong type throws ClassCastException before
    // construction.
    return newInstance((GridParamsProviderFactory) gridParamsProviderFactoryProvider.get(), (d_2) remoteConfigProvider.get(), (u0_2) userUseCaseProvider.get());
  }

  public static UserDetailItemsGenerator_Factory create(
      a_2 gridParamsProviderFactoryProvider,
      a_2 remoteConfigProvider, a_2 userUseCaseProvider) {
    return new UserDetailItemsGenerator_Factory(gridParamsProviderFactoryProvider, remoteConfigProvider, userUseCaseProvider);
  }

  // Here remote config comes before the user use case, the reverse of
  // MountainInfoItemsGenerator_Factory. Passing them in the other order would not compile, since
  // d_2 and u0_2 are distinct types.
  public static UserDetailItemsGenerator newInstance(
      GridParamsProviderFactory gridParamsProviderFactory, d_2 remoteConfig,
      u0_2 userUseCase) {
    return new UserDetailItemsGenerator(gridParamsProviderFactory, remoteConfig, userUseCase);
  }
}
