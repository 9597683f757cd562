/*
 * Sets the purchase, user and map use cases and a preference repository on a
 * RentalMapPurchaseActivity. The four providers are captured once by the constructor or the create
 * factory. On each injectMembers call, the injector reads one value from every provider and gives
 * it to a static setter that writes the matching activity field. No state specific to an activity
 * is held, so one injector serves repeated calls.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.PurchaseUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class RentalMapPurchaseActivity_MembersInjector implements MembersInjector<RentalMapPurchaseActivity> {
  private final Provider<PurchaseUseCase> purchaseUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  public RentalMapPurchaseActivity_MembersInjector(
      Provider<PurchaseUseCase> purchaseUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
  }

  public static MembersInjector<RentalMapPurchaseActivity> create(
      Provider<PurchaseUseCase> purchaseUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    return new RentalMapPurchaseActivity_MembersInjector(purchaseUseCaseProvider, userUseCaseProvider, mapUseCaseProvider, preferenceRepoProvider);
  }

  /**
   * Order is purchase, user, map, then preference repository. If any get throws, fields already
   * written remain set and those after it are not touched. Returned values, null included, are
   * stored as they are.
   */
  @Override
  public void injectMembers(RentalMapPurchaseActivity instance) {
    injectPurchaseUseCase(instance, purchaseUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
  }

  public static void injectPurchaseUseCase(RentalMapPurchaseActivity instance,
      PurchaseUseCase purchaseUseCase) {
    instance.purchaseUseCase = purchaseUseCase;
  }

  public static void injectUserUseCase(RentalMapPurchaseActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectMapUseCase(RentalMapPurchaseActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  /**
   * Unlike the other three setters, this one stores a repository rather than a use case. Like
   * them, it is static and writes the field directly, so the field cannot be private.
   */
  public static void injectPreferenceRepo(RentalMapPurchaseActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }
}
