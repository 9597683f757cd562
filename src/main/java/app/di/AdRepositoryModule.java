/*
 * Hands its one Retrofit to RepositoryGraph to build the AdRepository, and throws
 * NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.AdRepository;

import retrofit2.Retrofit;

public abstract class AdRepositoryModule implements Factory {
  public static AdRepository provideAdRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideAdRepository(retrofit));
  }
}
