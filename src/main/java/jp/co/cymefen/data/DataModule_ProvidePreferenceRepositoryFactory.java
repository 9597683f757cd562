/*
 * Builds a PreferenceRepository on demand from the Application that appProvider supplies when get
 * runs, with a null check on the module's result.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import android.app.Application;

import jp.co.cymefen.data.repository.PreferenceRepository;

import dagger.internal.Preconditions;

public final class DataModule_ProvidePreferenceRepositoryFactory implements Provider<PreferenceRepository> {
  private final DataModule module;

  /**
   * Deferred lookup: the Application is not fetched until get.
   */
  private final Provider<Application> appProvider;

  public DataModule_ProvidePreferenceRepositoryFactory(DataModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public PreferenceRepository get() {
    // No result is cached, so each call resolves the Application and invokes the module again.
    return providePreferenceRepository(module, appProvider.get());
  }

  public static DataModule_ProvidePreferenceRepositoryFactory create(DataModule module,
      Provider<Application> appProvider) {
    return new DataModule_ProvidePreferenceRepositoryFactory(module, appProvider);
  }

  public static PreferenceRepository providePreferenceRepository(DataModule instance,
      Application app) {
    // Throws NullPointerException when providePreferenceRepository returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceRepository(app));
  }
}
