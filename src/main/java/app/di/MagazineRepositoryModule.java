package app.di;

import jp.co.cymefen.data.repository.MagazineRepository;

public abstract class MagazineRepositoryModule implements ca.d_2 {
  /**
   * Built without any Retrofit argument; everything comes from the repository graph.
   */
  public static MagazineRepository provideMagazineRepository(RepositoryGraph repositoryGraph) {
    return (MagazineRepository) ca.c_2.c(repositoryGraph.provideMagazineRepository());
  }
}
