/*
 * Builds a PlanRepository on demand: get resolves two Retrofit providers and hands both to
 * providePlanRepository, whose result must not be null.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PlanRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvidePlanRepositoryFactory implements Provider<PlanRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitRxProvider;

  /**
   * Same type as retrofitRxProvider; parameter order alone keeps them apart in the constructor and
   * create.
   */
  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvidePlanRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlanRepository get() {
    // retrofitRxProvider is called first because arguments evaluate left to right; no repository
    // is kept between calls.
    return providePlanRepository(module, retrofitRxProvider.get(), retrofitProvider.get());
  }

  public static DataModule_ProvidePlanRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider, Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvidePlanRepositoryFactory(module, retrofitRxProvider, retrofitProvider);
  }

  public static PlanRepository providePlanRepository(DataModule instance, Retrofit retrofitRx,
      Retrofit retrofit) {
    // A null module result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePlanRepository(retrofitRx, retrofit));
  }
}
