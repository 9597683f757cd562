/*
 * Supplies a MapFileRepository by calling the module's provideMapFileRepository with the
 * Application that appProvider returns at that moment. It repeats this on each get() call, and
 * Preconditions.checkNotNull turns a null result into a NullPointerException carrying the given
 * message.
 */
package jp.co.cymefen.data;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.MapFileRepository;

import javax.inject.Provider;

public final class DataModule_ProvideMapFileRepositoryFactory implements Factory<MapFileRepository> {
  private final DataModule module;

  private final Provider<Application> appProvider;

  public DataModule_ProvideMapFileRepositoryFactory(DataModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override public MapFileRepository get() {
    return Preconditions.checkNotNull(
        module.provideMapFileRepository(appProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only stores the module and provider. Nothing is resolved or built
   * until get() runs.
   */
  public static Factory<MapFileRepository> create(DataModule module,
      Provider<Application> appProvider) {
    return new DataModule_ProvideMapFileRepositoryFactory(module, appProvider);
  }
}
