package app.di;

import jp.co.cymefen.data.repository.PlanRepository;

import retrofit2.Retrofit;

public abstract class PlanRepositoryModule implements ca.d_2 {
  /**
   * Uses the auth Retrofit, as the other per-user repositories here do.
   */
  public static PlanRepository providePlanRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth) {
    return (PlanRepository) ca.c_2.c(repositoryGraph.providePlanRepository(retrofitAuth));
  }
}
