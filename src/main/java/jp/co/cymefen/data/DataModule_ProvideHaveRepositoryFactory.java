/*
 * Supplies a HaveRepository from DataModule using the Retrofit instance held by
 * retrofitRxProvider. get() resolves Retrofit and delegates to the static method. That method can
 * also be used without a factory instance, and it always applies the null check to the module's
 * return value.
 */
package jp.co.cymefen.data;

import jp.co.cymefen.data.repository.HaveRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideHaveRepositoryFactory implements Provider<HaveRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitRxProvider;

  public DataModule_ProvideHaveRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
  }

  @Override
  public HaveRepository get() {
    // Retrofit is taken from the provider on each call, so the repository is rebuilt or reused
    // only as DataModule decides.
    return provideHaveRepository(module, retrofitRxProvider.get());
  }

  public static DataModule_ProvideHaveRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    return new DataModule_ProvideHaveRepositoryFactory(module, retrofitRxProvider);
  }

  public static HaveRepository provideHaveRepository(DataModule instance, Retrofit retrofitRx) {
    // Throws NullPointerException if the module produces null.
    return Preconditions.checkNotNull(instance.provideHaveRepository(retrofitRx));
  }
}
