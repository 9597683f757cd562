/*
 * Builds the InsuranceRepository through RepositoryGraph from the Retrofit passed as
 * retrofitWithPreference, and throws NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.InsuranceRepository;

import retrofit2.Retrofit;

public abstract class InsuranceRepositoryModule implements Factory {
  public static InsuranceRepository provideInsuranceRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitWithPreference) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideInsuranceRepository(retrofitWithPreference));
  }
}
