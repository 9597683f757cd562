/*
 * Builds a CampaignRepository on demand: get draws one Retrofit from each of two providers and
 * hands both to provideCampaignRepository, which must not return null.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.CampaignRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvideCampaignRepositoryFactory implements Provider<CampaignRepository> {
  private final DataModule module;

  /**
   * Both Retrofit providers share a type, so the constructor and create rely on argument order,
   * and a swapped pair still compiles.
   */
  private final Provider<Retrofit> retrofitRxProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideCampaignRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CampaignRepository get() {
    // Arguments run left to right, so retrofitRxProvider is called before retrofitProvider; no
    // result is kept between calls.
    return provideCampaignRepository(module, retrofitRxProvider.get(), retrofitProvider.get());
  }

  public static DataModule_ProvideCampaignRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider, Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideCampaignRepositoryFactory(module, retrofitRxProvider, retrofitProvider);
  }

  public static CampaignRepository provideCampaignRepository(DataModule instance,
      Retrofit retrofitRx, Retrofit retrofit) {
    // Throws NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignRepository(retrofitRx, retrofit));
  }
}
