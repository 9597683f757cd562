package app.di;

import jp.co.cymefen.data.repository.MapboxOfflineRepository;

public abstract class MapboxOfflineRepositoryModule implements ca.d_2 {
  /**
   * Receives no network or context dependency, only the repository graph.
   */
  public static MapboxOfflineRepository provideMapboxOfflineRepository(
      RepositoryGraph repositoryGraph) {
    return (MapboxOfflineRepository) ca.c_2.c(repositoryGraph.provideMapboxOfflineRepository());
  }
}
