/*
 * Fills three fields of a QrCodeActivity: a user use case, an internal URL use case and a
 * preference repository. Each comes from its own source fixed at construction, in that order.
 * injectMembers uses the same order when it calls get(), casts the result and hands it to the
 * matching static setter.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.u0_2;
import jp.co.cymefen.domain.usecase.v_2;

public final class QrCodeActivity_MembersInjector implements a_2 {
    private final M5.a_2 internalUrlUseCaseProvider;
    private final M5.a_2 preferenceRepositoryProvider;
    private final M5.a_2 userUseCaseProvider;

    /**
     * All three parameters share one type, so swapped arguments compile and fail only later, when
     * a cast in injectMembers throws ClassCastException.
     */
    public QrCodeActivity_MembersInjector(M5.a_2 userUseCaseProvider, M5.a_2 internalUrlUseCaseProvider, M5.a_2 preferenceRepositoryProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    public static a_2 create(M5.a_2 userUseCaseProvider, M5.a_2 internalUrlUseCaseProvider, M5.a_2 preferenceRepositoryProvider) {
        return new QrCodeActivity_MembersInjector(userUseCaseProvider, internalUrlUseCaseProvider, preferenceRepositoryProvider);
    }

    public static void injectInternalUrlUseCase(QrCodeActivity qrCodeActivity, v_2 internalUrlUseCase) {
        qrCodeActivity.internalUrlUseCase = internalUrlUseCase;
    }

    public static void injectPreferenceRepository(QrCodeActivity qrCodeActivity, PreferenceRepository preferenceRepository) {
        qrCodeActivity.preferenceRepository = preferenceRepository;
    }

    public static void injectUserUseCase(QrCodeActivity qrCodeActivity, u0_2 userUseCase) {
        qrCodeActivity.userUseCase = userUseCase;
    }

    public void injectMembers(Object instance) {
        injectMembers((QrCodeActivity) instance);
    }

    /**
     * A failure in any get() call or cast leaves the fields after it unassigned by this call.
     */
    public void injectMembers(QrCodeActivity qrCodeActivity) {
        injectUserUseCase(qrCodeActivity, (u0_2) this.userUseCaseProvider.get());
        injectInternalUrlUseCase(qrCodeActivity, (v_2) this.internalUrlUseCaseProvider.get());
        injectPreferenceRepository(qrCodeActivity, (PreferenceRepository) this.preferenceRepositoryProvider.get());
    }
}
