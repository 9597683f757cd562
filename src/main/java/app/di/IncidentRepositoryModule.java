package app.di;

import jp.co.cymefen.data.repository.IncidentRepository;

public abstract class IncidentRepositoryModule implements ca.d_2 {
  /**
   * Takes no Retrofit, so this repository is built from the repository graph alone.
   */
  public static IncidentRepository provideIncidentRepository(RepositoryGraph repositoryGraph) {
    return (IncidentRepository) ca.c_2.c(repositoryGraph.provideIncidentRepository());
  }
}
