/*
 * Builds the CampaignRepository through RepositoryGraph from the Retrofit passed as retrofitAuth,
 * and throws NullPointerException rather than return a null repository.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.CampaignRepository;

import retrofit2.Retrofit;

public abstract class CampaignRepositoryModule implements Factory {
  public static CampaignRepository provideCampaignRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideCampaignRepository(retrofitAuth));
  }
}
