/*
 * Builds the MapRepository through RepositoryGraph from retrofitAuth and then retrofitDefault,
 * with a non-null check.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.MapRepository;

import retrofit2.Retrofit;

public abstract class MapRepositoryModule implements Factory {
  public static MapRepository provideMapRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth,
      Retrofit retrofitDefault) {
    // Both arguments are Retrofit, so passing them in the other order would still compile.
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideMapRepository(retrofitAuth, retrofitDefault));
  }
}
