/*
 * Produces a GalleryImageRepository by giving DataModule.provideContentImageRepository the
 * Application obtained from appProvider. The instance path (get) and the static path share the
 * same null check, so both report a null module result the same way.
 */
package jp.co.cymefen.data;

import android.app.Application;

import jp.co.cymefen.data.repository.GalleryImageRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideContentImageRepositoryFactory implements Provider<GalleryImageRepository> {
  private final DataModule module;

  private final Provider<Application> appProvider;

  public DataModule_ProvideContentImageRepositoryFactory(DataModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public GalleryImageRepository get() {
    // The Application comes from its provider each time, which defers that lookup until a
    // repository is actually needed.
    return provideContentImageRepository(module, appProvider.get());
  }

  public static DataModule_ProvideContentImageRepositoryFactory create(DataModule module,
      Provider<Application> appProvider) {
    return new DataModule_ProvideContentImageRepositoryFactory(module, appProvider);
  }

  public static GalleryImageRepository provideContentImageRepository(DataModule instance,
      Application app) {
    // If the module returns null, this throws NullPointerException instead of handing back an
    // unusable repository.
    return Preconditions.checkNotNull(instance.provideContentImageRepository(app));
  }
}
