package app.di;

import jp.co.cymefen.data.repository.FurusatoRepository;

public abstract class FurusatoRepositoryModule implements ca.d_2 {
  /**
   * Built with no network or context argument.
   */
  public static FurusatoRepository provideFurusatoRepository(RepositoryGraph repositoryGraph) {
    return (FurusatoRepository) ca.c_2.c(repositoryGraph.provideFurusatoRepository());
  }
}
