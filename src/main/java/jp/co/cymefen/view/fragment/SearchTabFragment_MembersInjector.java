/*
 * Wires a SearchTabFragment with map, preference, tool-tip, user and remote-configuration values.
 * The constructor or create stores each Provider once. Every injectMembers call then asks each
 * Provider for a value with get() and writes it to the fragment through a public static setter.
 * The order is map, preferences, tool tip, user, then remote config.
 */
package jp.co.cymefen.view.fragment;

import dagger.MembersInjector;

import app.analytics.RemoteConfigManager;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;
import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Sets five fields on a SearchTabFragment. ToolTipPreferences is stored in a field named
 * toolTipUseCase, and an RemoteConfigManager value in remoteConfig.
 */
public final class SearchTabFragment_MembersInjector implements MembersInjector<SearchTabFragment> {
  /**
   * Provider fields are final and set only in the constructor, so an injector is tied to one set
   * of Providers for its whole lifetime.
   */
  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<ToolTipPreferences> toolTipUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<RemoteConfigManager> remoteConfigProvider;

  @Override
  public void injectMembers(SearchTabFragment instance) {
    // Each value is assigned before the next Provider is asked. For example, if the
    // ToolTipPreferences Provider throws, mapUseCase and preferenceRepo are already set, while
    // toolTipUseCase, userUseCase and remoteConfig keep their prior values.
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    // remoteConfig is the last field written, so it is set only if all four earlier get() calls
    // returned without throwing.
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public SearchTabFragment_MembersInjector(Provider<MapUseCase> mapUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider, Provider<ToolTipPreferences> toolTipUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<RemoteConfigManager> remoteConfigProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<SearchTabFragment> create(Provider<MapUseCase> mapUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider, Provider<ToolTipPreferences> toolTipUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider, Provider<RemoteConfigManager> remoteConfigProvider) {
    // Argument order matches the constructor. All five Provider types differ, so a swapped pair
    // fails to compile rather than miswiring a field.
    return new SearchTabFragment_MembersInjector(mapUseCaseProvider, preferenceRepoProvider, toolTipUseCaseProvider, userUseCaseProvider, remoteConfigProvider);
  }

  public static void injectMapUseCase(SearchTabFragment instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectPreferenceRepo(SearchTabFragment instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectToolTipUseCase(SearchTabFragment instance,
      ToolTipPreferences toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectUserUseCase(SearchTabFragment instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  /**
   * Stores the RemoteConfigManager value as is, with no null check.
   */
  public static void injectRemoteConfig(SearchTabFragment instance, RemoteConfigManager remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
