package app.di;

import jp.co.cymefen.data.repository.CymefenInsuranceRepository;

import retrofit2.Retrofit;

public abstract class CymefenInsuranceRepositoryModule implements ca.d_2 {
  /**
   * Gets the preference-aware Retrofit, like InsuranceRepositoryModule, not the auth instance used
   * by most user-scoped repositories.
   */
  public static CymefenInsuranceRepository provideCymefenInsuranceRepository(
      RepositoryGraph repositoryGraph, Retrofit retrofitWithPreference) {
    return (CymefenInsuranceRepository) ca.c_2.c(repositoryGraph.provideCymefenInsuranceRepository(retrofitWithPreference));
  }
}
