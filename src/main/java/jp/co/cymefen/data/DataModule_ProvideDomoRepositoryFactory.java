/*
 * Turns two Retrofit providers into a DomoRepository each time get is called, via the module's
 * provideDomoRepository, with a null check on the result.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.DomoRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvideDomoRepositoryFactory implements Provider<DomoRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitRxProvider;

  /**
   * Second Retrofit source, told apart from retrofitRxProvider only by its position in the
   * constructor and create.
   */
  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideDomoRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DomoRepository get() {
    // The Rx-named Retrofit is obtained first because Java evaluates arguments left to right; each
    // call repeats the module call.
    return provideDomoRepository(module, retrofitRxProvider.get(), retrofitProvider.get());
  }

  public static DataModule_ProvideDomoRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider, Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideDomoRepositoryFactory(module, retrofitRxProvider, retrofitProvider);
  }

  public static DomoRepository provideDomoRepository(DataModule instance, Retrofit retrofitRx,
      Retrofit retrofit) {
    // Null from the module triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDomoRepository(retrofitRx, retrofit));
  }
}
