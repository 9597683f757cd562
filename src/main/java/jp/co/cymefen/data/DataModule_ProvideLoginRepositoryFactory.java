/*
 * Builds a LoginRepository on demand from the Retrofit supplied by retrofitRxProvider, with a null
 * check on the module's result.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.LoginRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvideLoginRepositoryFactory implements Provider<LoginRepository> {
  private final DataModule module;

  /**
   * Only the Rx-named Retrofit is needed here, and it is resolved lazily inside get.
   */
  private final Provider<Retrofit> retrofitRxProvider;

  public DataModule_ProvideLoginRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
  }

  @Override
  public LoginRepository get() {
    // Every call reaches the module anew; nothing is cached.
    return provideLoginRepository(module, retrofitRxProvider.get());
  }

  public static DataModule_ProvideLoginRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    return new DataModule_ProvideLoginRepositoryFactory(module, retrofitRxProvider);
  }

  public static LoginRepository provideLoginRepository(DataModule instance, Retrofit retrofitRx) {
    // checkNotNullFromProvides throws NullPointerException for a null module result, otherwise
    // returns it unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginRepository(retrofitRx));
  }
}
