/*
 * Supplies an OfficialRepository by giving DataModule.provideOfficialAccountRepository the
 * Retrofit instance from retrofitRxProvider. The factory stores only the module and the provider.
 * Each get() resolves Retrofit and routes through the static method, which enforces a non-null
 * result.
 */
package jp.co.cymefen.data;

import jp.co.cymefen.data.repository.OfficialRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideOfficialAccountRepositoryFactory implements Provider<OfficialRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitRxProvider;

  public DataModule_ProvideOfficialAccountRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
  }

  @Override
  public OfficialRepository get() {
    // Retrofit is resolved from its provider per call rather than once, which defers that
    // dependency until a repository is requested.
    return provideOfficialAccountRepository(module, retrofitRxProvider.get());
  }

  public static DataModule_ProvideOfficialAccountRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    return new DataModule_ProvideOfficialAccountRepositoryFactory(module, retrofitRxProvider);
  }

  public static OfficialRepository provideOfficialAccountRepository(DataModule instance,
      Retrofit retrofitRx) {
    // checkNotNull throws NullPointerException when the module returns null, so callers never
    // receive a null repository from this factory.
    return Preconditions.checkNotNull(instance.provideOfficialAccountRepository(retrofitRx));
  }
}
