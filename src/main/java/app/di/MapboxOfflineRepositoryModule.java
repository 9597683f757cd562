/*
 * Builds the MapboxOfflineRepository through RepositoryGraph with no inputs, and throws
 * NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.MapboxOfflineRepository;

public abstract class MapboxOfflineRepositoryModule implements Factory {
  public static MapboxOfflineRepository provideMapboxOfflineRepository(
      RepositoryGraph repositoryGraph) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideMapboxOfflineRepository());
  }
}
