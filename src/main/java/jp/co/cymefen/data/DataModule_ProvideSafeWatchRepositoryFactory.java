/*
 * Builds a SafeWatchRepository on demand from three inputs, the Application and two Retrofit
 * instances, each resolved from its provider inside get and passed to provideSafeWatchRepository.
 * The module's result is checked for null before it is returned.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import android.app.Application;

import jp.co.cymefen.data.repository.SafeWatchRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvideSafeWatchRepositoryFactory implements Provider<SafeWatchRepository> {
  private final DataModule module;

  private final Provider<Application> appProvider;

  private final Provider<Retrofit> retrofitRxProvider;

  /**
   * Same type as retrofitRxProvider, so the constructor and create rely on argument order to keep
   * the two apart.
   */
  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideSafeWatchRepositoryFactory(DataModule module,
      Provider<Application> appProvider, Provider<Retrofit> retrofitRxProvider,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.retrofitRxProvider = retrofitRxProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SafeWatchRepository get() {
    // Providers are called left to right: appProvider, then retrofitRxProvider, then
    // retrofitProvider; nothing is cached between calls.
    return provideSafeWatchRepository(module, appProvider.get(), retrofitRxProvider.get(), retrofitProvider.get());
  }

  public static DataModule_ProvideSafeWatchRepositoryFactory create(DataModule module,
      Provider<Application> appProvider, Provider<Retrofit> retrofitRxProvider,
      Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideSafeWatchRepositoryFactory(module, appProvider, retrofitRxProvider, retrofitProvider);
  }

  public static SafeWatchRepository provideSafeWatchRepository(DataModule instance,
      Application app, Retrofit retrofitRx, Retrofit retrofit) {
    // Null from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSafeWatchRepository(app, retrofitRx, retrofit));
  }
}
