package app.di;

import jp.co.cymefen.data.repository.CampaignRepository;

import retrofit2.Retrofit;

public abstract class CampaignRepositoryModule implements ca.d_2 {
  /**
   * Uses the auth Retrofit, as the other per-user repositories do.
   */
  public static CampaignRepository provideCampaignRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth) {
    return (CampaignRepository) ca.c_2.c(repositoryGraph.provideCampaignRepository(retrofitAuth));
  }
}
