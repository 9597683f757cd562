/*
 * Fills three fields of a MapDownloadProgressDialogFragment: mapUseCase, preferenceRepo and
 * internalUrlUseCase. Each comes from its own provider held by the constructor or by create.
 * injectMembers gets one value from each provider in that order and passes it to a static setter
 * that assigns the field directly. Each setter is public and static, so a single field can be set
 * alone.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import b5.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.InternalUrlUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;

import M5.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapDownloadProgressDialogFragment_MembersInjector implements MembersInjector<MapDownloadProgressDialogFragment> {
  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  private final Provider<InternalUrlUseCase> internalUrlUseCaseProvider;

  public MapDownloadProgressDialogFragment_MembersInjector(Provider<MapUseCase> mapUseCaseProvider,
      Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<InternalUrlUseCase> internalUrlUseCaseProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static MembersInjector<MapDownloadProgressDialogFragment> create(
      Provider<MapUseCase> mapUseCaseProvider, Provider<PreferenceRepository> preferenceRepoProvider,
      Provider<InternalUrlUseCase> internalUrlUseCaseProvider) {
    // Arguments go in constructor order (map, preference, internal URL). Because the provider
    // types differ, a swap fails to compile.
    return new MapDownloadProgressDialogFragment_MembersInjector(mapUseCaseProvider, preferenceRepoProvider, internalUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(MapDownloadProgressDialogFragment instance) {
    // Providers are queried on every call, so injecting again replaces all three fields with fresh
    // results from the providers.
    injectMapUseCase(instance, mapUseCaseProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public static void injectMapUseCase(MapDownloadProgressDialogFragment instance,
      MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  // Unlike the other two setters, this one assigns a repository rather than a use case.
  public static void injectPreferenceRepo(MapDownloadProgressDialogFragment instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectInternalUrlUseCase(MapDownloadProgressDialogFragment instance,
      InternalUrlUseCase internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
