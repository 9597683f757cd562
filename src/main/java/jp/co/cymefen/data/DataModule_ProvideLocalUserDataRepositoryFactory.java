package jp.co.cymefen.data;

import android.app.Application;

import jp.co.cymefen.data.repository.LocalUserDataRepository;

import wa.Preconditions;

/**
 * Factory that builds the local user-data repository from the module and the application supplied
 * by appProvider.
 */
public final class DataModule_ProvideLocalUserDataRepositoryFactory implements wb.Provider {
  private final DataModule module;

  private final wb.Provider<Application> appProvider;

  public DataModule_ProvideLocalUserDataRepositoryFactory(DataModule module,
      wb.Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public LocalUserDataRepository get() {
    // The application is fetched from appProvider on every call, so each get() asks the module
    // again rather than caching a repository here.
    return provideLocalUserDataRepository(module, appProvider.get());
  }

  public static DataModule_ProvideLocalUserDataRepositoryFactory create(DataModule module,
      wb.Provider<Application> appProvider) {
    return new DataModule_ProvideLocalUserDataRepositoryFactory(module, appProvider);
  }

  public static LocalUserDataRepository provideLocalUserDataRepository(DataModule instance,
      Application app) {
    return Preconditions.d(instance.provideLocalUserDataRepository(app));
  }
}
