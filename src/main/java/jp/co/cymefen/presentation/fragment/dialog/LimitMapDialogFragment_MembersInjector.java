/*
 * Fills the mapUseCase and purchaseUseCase fields of a LimitMapDialogFragment from two stored
 * providers. The constructor and create only keep the providers. injectMembers pulls one value
 * from each provider and passes it to a static setter that assigns the field directly. The setters
 * stay public and static, so one field can be set without touching the other.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.PurchaseUseCase;

import M5.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LimitMapDialogFragment_MembersInjector implements MembersInjector<LimitMapDialogFragment> {
  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<PurchaseUseCase> purchaseUseCaseProvider;

  public LimitMapDialogFragment_MembersInjector(Provider<MapUseCase> mapUseCaseProvider,
      Provider<PurchaseUseCase> purchaseUseCaseProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
  }

  public static MembersInjector<LimitMapDialogFragment> create(
      Provider<MapUseCase> mapUseCaseProvider, Provider<PurchaseUseCase> purchaseUseCaseProvider) {
    return new LimitMapDialogFragment_MembersInjector(mapUseCaseProvider, purchaseUseCaseProvider);
  }

  @Override
  public void injectMembers(LimitMapDialogFragment instance) {
    // Map is set before purchase, and neither setter reads the other field, so the order carries
    // no dependency between them.
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectPurchaseUseCase(instance, purchaseUseCaseProvider.get());
  }

  public static void injectMapUseCase(LimitMapDialogFragment instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectPurchaseUseCase(LimitMapDialogFragment instance,
      PurchaseUseCase purchaseUseCase) {
    instance.purchaseUseCase = purchaseUseCase;
  }
}
