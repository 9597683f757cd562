/*
 * Builds a BrazeRepository on demand from the Application instance, which the provider supplies
 * only when get runs.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import android.app.Application;

import jp.co.cymefen.data.repository.BrazeRepository;

import dagger.internal.Preconditions;

public final class DataModule_ProvideBrazeRepositoryFactory implements Provider<BrazeRepository> {
  private final DataModule module;

  /**
   * Holds a Provider rather than the Application itself, so lookup waits until a get call.
   */
  private final Provider<Application> appProvider;

  public DataModule_ProvideBrazeRepositoryFactory(DataModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public BrazeRepository get() {
    return provideBrazeRepository(module, appProvider.get());
  }

  public static DataModule_ProvideBrazeRepositoryFactory create(DataModule module,
      Provider<Application> appProvider) {
    return new DataModule_ProvideBrazeRepositoryFactory(module, appProvider);
  }

  public static BrazeRepository provideBrazeRepository(DataModule instance, Application app) {
    // A null return from the module method becomes a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(instance.provideBrazeRepository(app));
  }
}
