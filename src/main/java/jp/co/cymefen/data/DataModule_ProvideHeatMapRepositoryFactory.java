/*
 * Creates a FootprintRepository through DataModule.provideHeatMapRepository, feeding it Retrofit
 * from retrofitRxProvider. get() is the instance entry point and the static method is the shared
 * path that calls the module and rejects a null result.
 */
package jp.co.cymefen.data;

import jp.co.cymefen.data.repository.FootprintRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideHeatMapRepositoryFactory implements Provider<FootprintRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitRxProvider;

  public DataModule_ProvideHeatMapRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
  }

  @Override
  public FootprintRepository get() {
    // Both the Retrofit lookup and the module call happen on every request, so this class holds no
    // repository state of its own.
    return provideHeatMapRepository(module, retrofitRxProvider.get());
  }

  public static DataModule_ProvideHeatMapRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    return new DataModule_ProvideHeatMapRepositoryFactory(module, retrofitRxProvider);
  }

  public static FootprintRepository provideHeatMapRepository(DataModule instance,
      Retrofit retrofitRx) {
    // A null from the module becomes a NullPointerException at this point.
    return Preconditions.checkNotNull(instance.provideHeatMapRepository(retrofitRx));
  }
}
