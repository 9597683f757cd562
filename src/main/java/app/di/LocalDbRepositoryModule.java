package app.di;

import android.app.Application;

import jp.co.cymefen.data.repository.LocalDbRepository;

public abstract class LocalDbRepositoryModule implements ca.d_2 {
  /**
   * Needs the Application so the repository graph can open storage tied to the app context.
   */
  public static LocalDbRepository provideLocalDbRepository(RepositoryGraph repositoryGraph,
      Application application) {
    return (LocalDbRepository) ca.c_2.c(repositoryGraph.provideLocalDbRepository(application));
  }
}
