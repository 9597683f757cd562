/*
 * Dagger members injector that fills the mapUseCase and purchaseUseCase fields of
 * LimitMapDialogFragment. create stores the two providers. injectMembers takes one instance from
 * each provider and passes it to the matching static setter, which writes the field directly, so
 * those fields must be visible from this package. Either static setter can also be called on its
 * own to set a single field.
 */
package jp.co.cymefen.view.fragment.dialog;

import dagger.MembersInjector;
import dagger.internal.Provider;

import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase;

public final class LimitMapDialogFragment_MembersInjector implements MembersInjector<LimitMapDialogFragment> {
    private final Provider<MapUseCase> mapUseCaseProvider;
    private final Provider<InAppPurchaseUseCase> purchaseUseCaseProvider;

    public LimitMapDialogFragment_MembersInjector(Provider<MapUseCase> mapUseCaseProvider, Provider<InAppPurchaseUseCase> purchaseUseCaseProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.purchaseUseCaseProvider = purchaseUseCaseProvider;
    }

    public static MembersInjector<LimitMapDialogFragment> create(Provider<MapUseCase> mapUseCaseProvider, Provider<InAppPurchaseUseCase> purchaseUseCaseProvider) {
        return new LimitMapDialogFragment_MembersInjector(mapUseCaseProvider, purchaseUseCaseProvider);
    }

    public static void injectMapUseCase(LimitMapDialogFragment limitMapDialogFragment, MapUseCase mapUseCase) {
        limitMapDialogFragment.mapUseCase = mapUseCase;
    }

    public static void injectPurchaseUseCase(LimitMapDialogFragment limitMapDialogFragment, InAppPurchaseUseCase inAppPurchaseUseCase) {
        limitMapDialogFragment.purchaseUseCase = inAppPurchaseUseCase;
    }

    /**
     * The map use case is written first, then the purchase use case. get() runs on every call, so
     * whether two fragments share an instance depends on how each provider is scoped.
     */
    public void injectMembers(LimitMapDialogFragment instance) {
        injectMapUseCase(instance, this.mapUseCaseProvider.get());
        injectPurchaseUseCase(instance, this.purchaseUseCaseProvider.get());
    }
}
