/*
 * Builds the MountainRepository through RepositoryGraph from the Retrofit passed as
 * retrofitWithPreference, and throws NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.MountainRepository;

import retrofit2.Retrofit;

public abstract class MountainRepositoryModule implements Factory {
  public static MountainRepository provideMountainRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitWithPreference) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideMountainRepository(retrofitWithPreference));
  }
}
