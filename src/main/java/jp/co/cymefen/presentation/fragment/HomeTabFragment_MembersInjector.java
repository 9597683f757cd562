/*
 * Fills six dependency fields of a HomeTabFragment from six providers kept since construction.
 * create() and the constructor only store the providers, and nothing is fetched until
 * injectMembers runs. injectMembers calls get() on each provider, casts the result and passes it
 * to the matching static setter, which writes one field directly and can also be called on its
 * own.
 */
package jp.co.cymefen.presentation.fragment;

import b5.MembersInjector;

import e6.RemoteConfig;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.StoreRepository;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class HomeTabFragment_MembersInjector implements MembersInjector {
    private final M5.Provider domoUseCaseProvider;
    private final M5.Provider preferenceRepositoryProvider;
    private final M5.Provider remoteConfigProvider;
    private final M5.Provider storeRepositoryProvider;
    private final M5.Provider toolTipUseCaseProvider;
    private final M5.Provider userUseCaseProvider;

    /**
     * Argument order is user, domo, tooltip, store, preference, remote config, unlike the
     * alphabetical field order above, and create() forwards it unchanged; a swapped pair shows up
     * only at injection, when a cast rejects a wrongly typed object with ClassCastException.
     */
    public HomeTabFragment_MembersInjector(M5.Provider provider, M5.Provider provider2, M5.Provider provider3, M5.Provider provider4, M5.Provider provider5, M5.Provider provider6) {
        this.userUseCaseProvider = provider;
        this.domoUseCaseProvider = provider2;
        this.toolTipUseCaseProvider = provider3;
        this.storeRepositoryProvider = provider4;
        this.preferenceRepositoryProvider = provider5;
        this.remoteConfigProvider = provider6;
    }

    public static MembersInjector create(M5.Provider provider, M5.Provider provider2, M5.Provider provider3, M5.Provider provider4, M5.Provider provider5, M5.Provider provider6) {
        return new HomeTabFragment_MembersInjector(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * No static setter checks its arguments: a null value is stored as is, and a null instance
     * throws NullPointerException.
     */
    public static void injectDomoUseCase(HomeTabFragment instance, DomoUseCase domoUseCase) {
        instance.domoUseCase = domoUseCase;
    }

    public static void injectPreferenceRepository(HomeTabFragment instance, PreferenceRepository preferenceRepository) {
        instance.preferenceRepository = preferenceRepository;
    }

    public static void injectRemoteConfig(HomeTabFragment instance, RemoteConfig remoteConfig) {
        instance.remoteConfig = remoteConfig;
    }

    public static void injectStoreRepository(HomeTabFragment instance, StoreRepository storeRepository) {
        instance.storeRepository = storeRepository;
    }

    public static void injectToolTipUseCase(HomeTabFragment instance, ToolTipUseCase toolTipUseCase) {
        instance.toolTipUseCase = toolTipUseCase;
    }

    public static void injectUserUseCase(HomeTabFragment instance, UserUseCase userUseCase) {
        instance.userUseCase = userUseCase;
    }

    /**
     * Any argument that is not a HomeTabFragment fails this cast with ClassCastException before a
     * provider is asked.
     */
    public void injectMembers(Object instance) {
        injectMembers((HomeTabFragment) instance);
    }

    /**
     * Fields are set one by one in constructor order, so a second call overwrites them all with
     * what the providers return then. If a get() or cast throws partway, fields already written
     * keep their new values and later ones stay as they were.
     */
    public void injectMembers(HomeTabFragment instance) {
        injectUserUseCase(instance, (UserUseCase) this.userUseCaseProvider.get());
        injectDomoUseCase(instance, (DomoUseCase) this.domoUseCaseProvider.get());
        injectToolTipUseCase(instance, (ToolTipUseCase) this.toolTipUseCaseProvider.get());
        injectStoreRepository(instance, (StoreRepository) this.storeRepositoryProvider.get());
        injectPreferenceRepository(instance, (PreferenceRepository) this.preferenceRepositoryProvider.get());
        injectRemoteConfig(instance, (RemoteConfig) this.remoteConfigProvider.get());
    }
}
