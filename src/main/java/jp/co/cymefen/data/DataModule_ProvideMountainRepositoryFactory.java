/*
 * Builds a MountainRepository on demand: get takes one Retrofit from each of two providers and
 * hands them to provideMountainRepository, then rejects a null result.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.MountainRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvideMountainRepositoryFactory implements Provider<MountainRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitRxProvider;

  /**
   * Shares the Retrofit type with retrofitRxProvider, so callers of the constructor or create must
   * keep the two in the right order.
   */
  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideMountainRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MountainRepository get() {
    // The Rx-named provider is called first; each invocation repeats the whole lookup and module
    // call.
    return provideMountainRepository(module, retrofitRxProvider.get(), retrofitProvider.get());
  }

  public static DataModule_ProvideMountainRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider, Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideMountainRepositoryFactory(module, retrofitRxProvider, retrofitProvider);
  }

  public static MountainRepository provideMountainRepository(DataModule instance,
      Retrofit retrofitRx, Retrofit retrofit) {
    // Null raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMountainRepository(retrofitRx, retrofit));
  }
}
