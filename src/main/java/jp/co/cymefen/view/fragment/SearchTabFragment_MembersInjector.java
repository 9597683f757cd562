package jp.co.cymefen.view.fragment;

import R9.a_2;

import Za.f_2;

import ca.d_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;
import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Sets five fields on a SearchTabFragment. ToolTipPreferences is stored in a field named
 * toolTipUseCase, and an f_2 value in remoteConfig.
 */
public final class SearchTabFragment_MembersInjector implements a_2<SearchTabFragment> {
  private final d_2<MapUseCase> mapUseCaseProvider;

  private final d_2<PreferenceRepository> preferenceRepoProvider;

  private final d_2<ToolTipPreferences> toolTipUseCaseProvider;

  private final d_2<UserUseCase> userUseCaseProvider;

  private final d_2<f_2> remoteConfigProvider;

  @Override
  public void injectMembers(SearchTabFragment instance) {
    // Fields are written in this fixed order. A failure in one get() leaves the later fields
    // unset.
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  /**
   * The argument order must match create. All five types differ, so a swapped argument does not
   * compile.
   */
  public SearchTabFragment_MembersInjector(d_2<MapUseCase> mapUseCaseProvider,
      d_2<PreferenceRepository> preferenceRepoProvider, d_2<ToolTipPreferences> toolTipUseCaseProvider,
      d_2<UserUseCase> userUseCaseProvider, d_2<f_2> remoteConfigProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static a_2<SearchTabFragment> create(d_2<MapUseCase> mapUseCaseProvider,
      d_2<PreferenceRepository> preferenceRepoProvider, d_2<ToolTipPreferences> toolTipUseCaseProvider,
      d_2<UserUseCase> userUseCaseProvider, d_2<f_2> remoteConfigProvider) {
    return new SearchTabFragment_MembersInjector(mapUseCaseProvider, preferenceRepoProvider, toolTipUseCaseProvider, userUseCaseProvider, remoteConfigProvider);
  }

  public static void injectMapUseCase(SearchTabFragment instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectPreferenceRepo(SearchTabFragment instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  /**
   * The type is ToolTipPreferences while the field name says UseCase; the field must be of that
   * type.
   */
  public static void injectToolTipUseCase(SearchTabFragment instance,
      ToolTipPreferences toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectUserUseCase(SearchTabFragment instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  /**
   * Stores the f_2 value as is, with no null check.
   */
  public static void injectRemoteConfig(SearchTabFragment instance, f_2 remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
