package app.di;

import jp.co.cymefen.data.repository.InsuranceRepository;

import retrofit2.Retrofit;

public abstract class InsuranceRepositoryModule implements ca.d_2 {
  /**
   * Gets the preference-aware Retrofit; passing the default or auth instance would change which
   * client backs requests.
   */
  public static InsuranceRepository provideInsuranceRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitWithPreference) {
    return (InsuranceRepository) ca.c_2.c(repositoryGraph.provideInsuranceRepository(retrofitWithPreference));
  }
}
