/*
 * Builds a MapboxOfflineRepository on demand, passing the Application from appProvider into the
 * module's provideMapboxOfflineRepository and rejecting a null result.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import android.app.Application;

import jp.co.cymefen.data.repository.MapboxOfflineRepository;

import dagger.internal.Preconditions;

public final class DataModule_ProvideMapboxOfflineRepositoryFactory implements Provider<MapboxOfflineRepository> {
  private final DataModule module;

  /**
   * Resolved only when get runs, not at construction.
   */
  private final Provider<Application> appProvider;

  public DataModule_ProvideMapboxOfflineRepositoryFactory(DataModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public MapboxOfflineRepository get() {
    // Each call looks up the Application and invokes the module again; this class stores no
    // repository.
    return provideMapboxOfflineRepository(module, appProvider.get());
  }

  public static DataModule_ProvideMapboxOfflineRepositoryFactory create(DataModule module,
      Provider<Application> appProvider) {
    return new DataModule_ProvideMapboxOfflineRepositoryFactory(module, appProvider);
  }

  public static MapboxOfflineRepository provideMapboxOfflineRepository(DataModule instance,
      Application app) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMapboxOfflineRepository(app));
  }
}
