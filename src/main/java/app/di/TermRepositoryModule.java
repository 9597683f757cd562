package app.di;

import jp.co.cymefen.data.repository.TermRepository;

public abstract class TermRepositoryModule implements ca.d_2 {
  /**
   * Needs no network or context dependency from this provider.
   */
  public static TermRepository provideTermRepository(RepositoryGraph repositoryGraph) {
    return (TermRepository) ca.c_2.c(repositoryGraph.provideTermRepository());
  }
}
