/*
 * Builds the CymefenInsuranceRepository through RepositoryGraph from the Retrofit passed as
 * retrofitWithPreference, and throws NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.CymefenInsuranceRepository;

import retrofit2.Retrofit;

public abstract class CymefenInsuranceRepositoryModule implements Factory {
  public static CymefenInsuranceRepository provideCymefenInsuranceRepository(
      RepositoryGraph repositoryGraph, Retrofit retrofitWithPreference) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideCymefenInsuranceRepository(retrofitWithPreference));
  }
}
