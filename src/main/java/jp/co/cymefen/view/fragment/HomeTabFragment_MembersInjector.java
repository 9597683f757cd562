/*
 * Fills six fields of a HomeTabFragment from providers that are passed in through the constructor
 * or create. injectMembers pulls one value from each provider and hands it to a static setter.
 * Those setters write the fragment's fields directly, so the fields must stay visible within this
 * package. They can also be called alone to set a single dependency, for example in a test.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import app.analytics.RemoteConfigManager;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class HomeTabFragment_MembersInjector implements MembersInjector<HomeTabFragment> {
    private final Provider userUseCaseProvider;
    private final Provider domoUseCaseProvider;
    private final Provider toolTipUseCaseProvider;
    private final Provider internalUrlUseCaseProvider;
    private final Provider preferenceRepositoryProvider;
    private final Provider remoteConfigProvider;

    public HomeTabFragment_MembersInjector(Provider userUseCaseProvider, Provider domoUseCaseProvider, Provider toolTipUseCaseProvider, Provider internalUrlUseCaseProvider, Provider preferenceRepositoryProvider, Provider remoteConfigProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.domoUseCaseProvider = domoUseCaseProvider;
        this.toolTipUseCaseProvider = toolTipUseCaseProvider;
        this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    /**
     * Static factory that matches the constructor one for one; the six providers must be passed in
     * this order.
     */
    public static MembersInjector<HomeTabFragment> create(Provider userUseCaseProvider, Provider domoUseCaseProvider, Provider toolTipUseCaseProvider, Provider internalUrlUseCaseProvider, Provider preferenceRepositoryProvider, Provider remoteConfigProvider) {
        return new HomeTabFragment_MembersInjector(userUseCaseProvider, domoUseCaseProvider, toolTipUseCaseProvider, internalUrlUseCaseProvider, preferenceRepositoryProvider, remoteConfigProvider);
    }

    /**
     * Calls get once on each provider per injection, in a fixed order, and casts each result to
     * the type that its setter expects. For example, toolTipUseCaseProvider has to yield a
     * ToolTipPreferences and internalUrlUseCaseProvider a NotificationUrlRouter, or the cast
     * throws ClassCastException. If a provider throws, the fields set before it keep their values
     * and the later fields stay as they were.
     */
    public void injectMembers(HomeTabFragment homeTabFragment) {
        injectUserUseCase(homeTabFragment, (UserUseCase) this.userUseCaseProvider.get());
        injectDomoUseCase(homeTabFragment, (DomoUseCase) this.domoUseCaseProvider.get());
        injectToolTipUseCase(homeTabFragment, (ToolTipPreferences) this.toolTipUseCaseProvider.get());
        injectInternalUrlUseCase(homeTabFragment, (NotificationUrlRouter) this.internalUrlUseCaseProvider.get());
        injectPreferenceRepository(homeTabFragment, (PreferenceRepository) this.preferenceRepositoryProvider.get());
        injectRemoteConfig(homeTabFragment, (RemoteConfigManager) this.remoteConfigProvider.get());
    }

    /**
     * Plain field writes with no null check. A null argument is stored as it is, and a second call
     * replaces the earlier value.
     */
    public static void injectDomoUseCase(HomeTabFragment instance, DomoUseCase domoUseCase) {
        instance.domoUseCase = domoUseCase;
    }

    public static void injectInternalUrlUseCase(HomeTabFragment instance, NotificationUrlRouter internalUrlUseCase) {
        instance.internalUrlUseCase = internalUrlUseCase;
    }

    public static void injectPreferenceRepository(HomeTabFragment instance, PreferenceRepository preferenceRepository) {
        instance.preferenceRepository = preferenceRepository;
    }

    public static void injectRemoteConfig(HomeTabFragment instance, RemoteConfigManager remoteConfig) {
        instance.remoteConfig = remoteConfig;
    }

    public static void injectToolTipUseCase(HomeTabFragment instance, ToolTipPreferences toolTipUseCase) {
        instance.toolTipUseCase = toolTipUseCase;
    }

    public static void injectUserUseCase(HomeTabFragment instance, UserUseCase userUseCase) {
        instance.userUseCase = userUseCase;
    }
}
