/*
 * Builds a StatisticRepository from two Retrofit instances supplied by separate providers and
 * passes both to DataModule.provideDashboardRepository. Because both providers have the same type,
 * their position in the constructor, in create() and in the static method is all that tells them
 * apart.
 */
package jp.co.cymefen.data;

import jp.co.cymefen.data.repository.StatisticRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideDashboardRepositoryFactory implements Provider<StatisticRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitRxProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideDashboardRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StatisticRepository get() {
    // retrofitRx must go first and retrofit second; swapping the two providers would still compile
    // but would hand each instance to the wrong parameter.
    return provideDashboardRepository(module, retrofitRxProvider.get(), retrofitProvider.get());
  }

  public static DataModule_ProvideDashboardRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider, Provider<Retrofit> retrofitProvider) {
    // The argument order must match the constructor, since the compiler cannot detect two
    // Provider<Retrofit> values in the wrong order.
    return new DataModule_ProvideDashboardRepositoryFactory(module, retrofitRxProvider, retrofitProvider);
  }

  public static StatisticRepository provideDashboardRepository(DataModule instance,
      Retrofit retrofitRx, Retrofit retrofit) {
    // Null from the module causes NullPointerException here.
    return Preconditions.checkNotNull(instance.provideDashboardRepository(retrofitRx, retrofit));
  }
}
