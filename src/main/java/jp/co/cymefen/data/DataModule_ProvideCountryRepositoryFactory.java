/*
 * Supplies a CountryRepository by passing Retrofit from retrofitRxProvider into
 * DataModule.provideCountryRepository. create() and the constructor only store their arguments.
 * All module calls go through the static method so the null check applies on every path.
 */
package jp.co.cymefen.data;

import jp.co.cymefen.data.repository.CountryRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideCountryRepositoryFactory implements Provider<CountryRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitRxProvider;

  public DataModule_ProvideCountryRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
  }

  @Override
  public CountryRepository get() {
    // The provider is consulted on each get(), so Retrofit is not captured when the factory is
    // constructed.
    return provideCountryRepository(module, retrofitRxProvider.get());
  }

  public static DataModule_ProvideCountryRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    return new DataModule_ProvideCountryRepositoryFactory(module, retrofitRxProvider);
  }

  public static CountryRepository provideCountryRepository(DataModule instance,
      Retrofit retrofitRx) {
    // Rejects a null module result with NullPointerException.
    return Preconditions.checkNotNull(instance.provideCountryRepository(retrofitRx));
  }
}
