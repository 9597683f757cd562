/*
 * Equips a RentalMapPurchaseActivity with a purchase use case, a user use case, a map use case and
 * a PreferenceRepository. The providers are supplied once, through create or the constructor. Each
 * injectMembers call fetches a value from each provider in that order and assigns it with the
 * matching static setter. The setters write the activity's fields directly, so those fields must
 * be reachable from this package.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase;

public final class RentalMapPurchaseActivity_MembersInjector implements MembersInjector<RentalMapPurchaseActivity> {
  /**
   * The purchase provider comes first here, unlike the user-first order in several other injectors
   * in this package, so positional arguments to create must follow this class's own order.
   */
  private final Provider<InAppPurchaseUseCase> purchaseUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  public RentalMapPurchaseActivity_MembersInjector(
      Provider<InAppPurchaseUseCase> purchaseUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
  }

  public static MembersInjector<RentalMapPurchaseActivity> create(
      Provider<InAppPurchaseUseCase> purchaseUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    return new RentalMapPurchaseActivity_MembersInjector(purchaseUseCaseProvider, userUseCaseProvider, mapUseCaseProvider, preferenceRepoProvider);
  }

  @Override
  public void injectMembers(RentalMapPurchaseActivity instance) {
    // The four get() calls run in sequence, so an exception from the map provider, for example,
    // leaves the purchase and user fields set but the map and preference fields unchanged.
    injectPurchaseUseCase(instance, purchaseUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
  }

  public static void injectPurchaseUseCase(RentalMapPurchaseActivity instance,
      InAppPurchaseUseCase purchaseUseCase) {
    instance.purchaseUseCase = purchaseUseCase;
  }

  public static void injectUserUseCase(RentalMapPurchaseActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectMapUseCase(RentalMapPurchaseActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectPreferenceRepo(RentalMapPurchaseActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }
}
