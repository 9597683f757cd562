/*
 * Builds a PhoneNumberRepository on demand by passing one Retrofit, fetched from retrofitProvider
 * at call time, to providePhoneNumberRepository.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PhoneNumberRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvidePhoneNumberRepositoryFactory implements Provider<PhoneNumberRepository> {
  private final DataModule module;

  /**
   * Not the Rx-named Retrofit; this factory uses only the plain one.
   */
  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvidePhoneNumberRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PhoneNumberRepository get() {
    // The provider is resolved here rather than in the constructor, and each call asks the module
    // again.
    return providePhoneNumberRepository(module, retrofitProvider.get());
  }

  public static DataModule_ProvidePhoneNumberRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvidePhoneNumberRepositoryFactory(module, retrofitProvider);
  }

  public static PhoneNumberRepository providePhoneNumberRepository(DataModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides returns the repository unchanged, or throws NullPointerException if
    // the module returned null.
    return Preconditions.checkNotNullFromProvides(instance.providePhoneNumberRepository(retrofit));
  }
}
