/*
 * Builds an InsuranceRepository on demand from one Retrofit, pulled from retrofitProvider each
 * time get is called and passed to provideInsuranceRepository.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.InsuranceRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvideInsuranceRepositoryFactory implements Provider<InsuranceRepository> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideInsuranceRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InsuranceRepository get() {
    // No repository is stored, so repeated calls each reach the module.
    return provideInsuranceRepository(module, retrofitProvider.get());
  }

  public static DataModule_ProvideInsuranceRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideInsuranceRepositoryFactory(module, retrofitProvider);
  }

  public static InsuranceRepository provideInsuranceRepository(DataModule instance,
      Retrofit retrofit) {
    // The result must be non-null; a null from the module throws NullPointerException rather than
    // being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideInsuranceRepository(retrofit));
  }
}
