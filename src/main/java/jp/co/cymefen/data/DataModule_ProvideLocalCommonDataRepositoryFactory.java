/*
 * Supplies a LocalCommonDataRepository on demand. get() asks appProvider for the Application and
 * passes it, with the held DataModule, to the static provideLocalCommonDataRepository, which calls
 * the module and rejects a null result.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import android.app.Application;

import jp.co.cymefen.data.repository.LocalCommonDataRepository;

import dagger.internal.Preconditions;

public final class DataModule_ProvideLocalCommonDataRepositoryFactory implements Provider {
  private final DataModule module;

  private final Provider<Application> appProvider;

  public DataModule_ProvideLocalCommonDataRepositoryFactory(DataModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public LocalCommonDataRepository get() {
    // The Application lookup and module call run again on every get(); this class caches nothing.
    return provideLocalCommonDataRepository(module, appProvider.get());
  }

  public static DataModule_ProvideLocalCommonDataRepositoryFactory create(DataModule module,
      Provider<Application> appProvider) {
    return new DataModule_ProvideLocalCommonDataRepositoryFactory(module, appProvider);
  }

  public static LocalCommonDataRepository provideLocalCommonDataRepository(DataModule instance,
      Application app) {
    // Dagger's check throws NullPointerException when the module method returns null, so a null
    // repository never reaches callers.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalCommonDataRepository(app));
  }
}
