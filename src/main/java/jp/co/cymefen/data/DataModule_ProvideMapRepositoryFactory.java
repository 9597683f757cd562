/*
 * Builds a MapRepository on demand by drawing one Retrofit from each of two providers and passing
 * both, in that order, to provideMapRepository.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.MapRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvideMapRepositoryFactory implements Provider<MapRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitRxProvider;

  /**
   * Same type as retrofitRxProvider; the constructor and create tell them apart only by parameter
   * position.
   */
  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideMapRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MapRepository get() {
    // retrofitRxProvider is resolved before retrofitProvider, since Java evaluates arguments left
    // to right; no instance is kept.
    return provideMapRepository(module, retrofitRxProvider.get(), retrofitProvider.get());
  }

  public static DataModule_ProvideMapRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider, Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideMapRepositoryFactory(module, retrofitRxProvider, retrofitProvider);
  }

  public static MapRepository provideMapRepository(DataModule instance, Retrofit retrofitRx,
      Retrofit retrofit) {
    // Null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMapRepository(retrofitRx, retrofit));
  }
}
