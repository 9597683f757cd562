/*
 * Fills four fields of a PremiumLpActivity: a preference repository, a user use case, a purchase
 * use case and one further repository. The constructor and create take the four sources in that
 * order, which differs from the field declaration order. injectMembers reads the sources in the
 * same order, calling get() on each, casting the result and assigning it through the matching
 * static setter.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.BrazeRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.h0_2;
import jp.co.cymefen.domain.usecase.u0_2;

public final class PremiumLpActivity_MembersInjector implements a_2 {
    private final M5.a_2 brazeRepositoryProvider;
    private final M5.a_2 preferenceRepoProvider;
    private final M5.a_2 purchaseUseCaseProvider;
    private final M5.a_2 userUseCaseProvider;

    /**
     * Keep the argument order in step with create. All four parameters share one type, so the
     * compiler cannot catch a swap, and the mismatch only shows as a ClassCastException during
     * injection.
     */
    public PremiumLpActivity_MembersInjector(M5.a_2 preferenceRepoProvider, M5.a_2 userUseCaseProvider, M5.a_2 purchaseUseCaseProvider, M5.a_2 brazeRepositoryProvider) {
        this.preferenceRepoProvider = preferenceRepoProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.purchaseUseCaseProvider = purchaseUseCaseProvider;
        this.brazeRepositoryProvider = brazeRepositoryProvider;
    }

    public static a_2 create(M5.a_2 preferenceRepoProvider, M5.a_2 userUseCaseProvider, M5.a_2 purchaseUseCaseProvider, M5.a_2 brazeRepositoryProvider) {
        return new PremiumLpActivity_MembersInjector(preferenceRepoProvider, userUseCaseProvider, purchaseUseCaseProvider, brazeRepositoryProvider);
    }

    public static void injectBrazeRepository(PremiumLpActivity premiumLpActivity, BrazeRepository brazeRepository) {
        premiumLpActivity.brazeRepository = brazeRepository;
    }

    public static void injectPreferenceRepo(PremiumLpActivity premiumLpActivity, PreferenceRepository preferenceRepository) {
        premiumLpActivity.preferenceRepo = preferenceRepository;
    }

    public static void injectPurchaseUseCase(PremiumLpActivity premiumLpActivity, h0_2 purchaseUseCase) {
        premiumLpActivity.purchaseUseCase = purchaseUseCase;
    }

    public static void injectUserUseCase(PremiumLpActivity premiumLpActivity, u0_2 userUseCase) {
        premiumLpActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((PremiumLpActivity) instance);
    }

    /**
     * Assignment stops at the first get() call or cast that throws. For example, if the purchase
     * cast fails, the user use case is already set but the last repository is not.
     */
    public void injectMembers(PremiumLpActivity premiumLpActivity) {
        injectPreferenceRepo(premiumLpActivity, (PreferenceRepository) this.preferenceRepoProvider.get());
        injectUserUseCase(premiumLpActivity, (u0_2) this.userUseCaseProvider.get());
        injectPurchaseUseCase(premiumLpActivity, (h0_2) this.purchaseUseCaseProvider.get());
        injectBrazeRepository(premiumLpActivity, (BrazeRepository) this.brazeRepositoryProvider.get());
    }
}
