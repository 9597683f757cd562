package app.di;

import android.app.Application;

import jp.co.cymefen.data.repository.PreferenceRepository;

public abstract class PreferenceRepositoryModule implements ca.d_2 {
  /**
   * Takes the Application; OkHttp and Retrofit providers depend on this repository, so it must not
   * need Retrofit.
   */
  public static PreferenceRepository providePreferenceRepository(RepositoryGraph repositoryGraph,
      Application application) {
    return (PreferenceRepository) ca.c_2.c(repositoryGraph.providePreferenceRepository(application));
  }
}
