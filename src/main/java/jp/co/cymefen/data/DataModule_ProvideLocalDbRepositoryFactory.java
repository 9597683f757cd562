/*
 * Builds a LocalDbRepository on demand, giving provideLocalDbRepository the Application that
 * appProvider supplies at call time.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import android.app.Application;

import jp.co.cymefen.data.repository.LocalDbRepository;

import dagger.internal.Preconditions;

public final class DataModule_ProvideLocalDbRepositoryFactory implements Provider<LocalDbRepository> {
  private final DataModule module;

  /**
   * A Provider, not an Application, so resolving it waits until get.
   */
  private final Provider<Application> appProvider;

  public DataModule_ProvideLocalDbRepositoryFactory(DataModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public LocalDbRepository get() {
    // Each call resolves the Application and calls the module again; this class keeps nothing
    // between calls.
    return provideLocalDbRepository(module, appProvider.get());
  }

  public static DataModule_ProvideLocalDbRepositoryFactory create(DataModule module,
      Provider<Application> appProvider) {
    return new DataModule_ProvideLocalDbRepositoryFactory(module, appProvider);
  }

  public static LocalDbRepository provideLocalDbRepository(DataModule instance, Application app) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalDbRepository(app));
  }
}
