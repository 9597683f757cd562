package app.di;

import android.app.Application;

import jp.co.cymefen.data.repository.BrazeRepository;

public abstract class BrazeRepositoryModule implements ca.d_2 {
  /**
   * Needs the Application rather than any Retrofit instance.
   */
  public static BrazeRepository provideBrazeRepository(RepositoryGraph repositoryGraph,
      Application application) {
    return (BrazeRepository) ca.c_2.c(repositoryGraph.provideBrazeRepository(application));
  }
}
