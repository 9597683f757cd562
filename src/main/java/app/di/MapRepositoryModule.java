package app.di;

import jp.co.cymefen.data.repository.MapRepository;

import retrofit2.Retrofit;

public abstract class MapRepositoryModule implements ca.d_2 {
  /**
   * Argument order matters: both are Retrofit, so swapping auth and default compiles but misroutes
   * calls.
   */
  public static MapRepository provideMapRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth,
      Retrofit retrofitDefault) {
    return (MapRepository) ca.c_2.c(repositoryGraph.provideMapRepository(retrofitAuth, retrofitDefault));
  }
}
