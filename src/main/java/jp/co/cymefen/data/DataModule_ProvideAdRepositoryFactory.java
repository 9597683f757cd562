/*
 * Builds an AdRepository on demand by passing one Retrofit, fetched from its provider on each get,
 * to the module's provideAdRepository.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.AdRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvideAdRepositoryFactory implements Provider<AdRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideAdRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AdRepository get() {
    // Nothing is cached, so each call resolves the provider and asks the module again.
    return provideAdRepository(module, retrofitProvider.get());
  }

  public static DataModule_ProvideAdRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideAdRepositoryFactory(module, retrofitProvider);
  }

  public static AdRepository provideAdRepository(DataModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides returns the value unchanged but throws NullPointerException when
    // the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAdRepository(retrofit));
  }
}
