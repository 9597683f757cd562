/*
 * Builds the StoreRepository through RepositoryGraph from the Retrofit passed as
 * retrofitWithPreference, and throws NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.StoreRepository;

import retrofit2.Retrofit;

public abstract class StoreRepositoryModule implements Factory {
  public static StoreRepository provideStoreRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitWithPreference) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideStoreRepository(retrofitWithPreference));
  }
}
