/*
 * Builds the PlanRepository through RepositoryGraph from the Retrofit passed as retrofitAuth, and
 * throws NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.PlanRepository;

import retrofit2.Retrofit;

public abstract class PlanRepositoryModule implements Factory {
  public static PlanRepository providePlanRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.providePlanRepository(retrofitAuth));
  }
}
