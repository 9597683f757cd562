package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase;

/**
 * Fills four fields of RentalMapPurchaseActivity. The preference repository goes into a field
 * named preferenceRepo, not preferenceRepository as in QrCodeActivity.
 */
public final class RentalMapPurchaseActivity_MembersInjector implements a_2<RentalMapPurchaseActivity> {
  private final d_2<InAppPurchaseUseCase> purchaseUseCaseProvider;

  private final d_2<UserUseCase> userUseCaseProvider;

  private final d_2<MapUseCase> mapUseCaseProvider;

  private final d_2<PreferenceRepository> preferenceRepoProvider;

  public RentalMapPurchaseActivity_MembersInjector(
      d_2<InAppPurchaseUseCase> purchaseUseCaseProvider,
      d_2<UserUseCase> userUseCaseProvider, d_2<MapUseCase> mapUseCaseProvider,
      d_2<PreferenceRepository> preferenceRepoProvider) {
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
  }

  /**
   * Parameters run purchase, user, map, preference, matching the constructor. Because the types
   * are distinct, swapping a pair is a compile error.
   */
  public static a_2<RentalMapPurchaseActivity> create(
      d_2<InAppPurchaseUseCase> purchaseUseCaseProvider,
      d_2<UserUseCase> userUseCaseProvider, d_2<MapUseCase> mapUseCaseProvider,
      d_2<PreferenceRepository> preferenceRepoProvider) {
    return new RentalMapPurchaseActivity_MembersInjector(purchaseUseCaseProvider, userUseCaseProvider, mapUseCaseProvider, preferenceRepoProvider);
  }

  @Override
  public void injectMembers(RentalMapPurchaseActivity instance) {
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
