/*
 * Supplies a LocalUserDataRepository on demand. get() resolves the Application from appProvider
 * and forwards it, with the held DataModule, to the static provideLocalUserDataRepository, which
 * calls the module and rejects null.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import android.app.Application;

import jp.co.cymefen.data.repository.LocalUserDataRepository;

import dagger.internal.Preconditions;

public final class DataModule_ProvideLocalUserDataRepositoryFactory implements Provider {
  private final DataModule module;

  private final Provider<Application> appProvider;

  public DataModule_ProvideLocalUserDataRepositoryFactory(DataModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public LocalUserDataRepository get() {
    // Nothing is cached here, so each call re-runs the module method.
    return provideLocalUserDataRepository(module, appProvider.get());
  }

  public static DataModule_ProvideLocalUserDataRepositoryFactory create(DataModule module,
      Provider<Application> appProvider) {
    return new DataModule_ProvideLocalUserDataRepositoryFactory(module, appProvider);
  }

  public static LocalUserDataRepository provideLocalUserDataRepository(DataModule instance,
      Application app) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalUserDataRepository(app));
  }
}
