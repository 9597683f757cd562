/*
 * Builds the DomoRepository through RepositoryGraph from the Retrofit passed as
 * retrofitWithPreference, and throws NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.DomoRepository;

import retrofit2.Retrofit;

public abstract class DomoRepositoryModule implements Factory {
  public static DomoRepository provideDomoRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitWithPreference) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideDomoRepository(retrofitWithPreference));
  }
}
