package app.di;

import jp.co.cymefen.data.repository.AdRepository;

import retrofit2.Retrofit;

public abstract class AdRepositoryModule implements ca.d_2 {
  /**
   * Uses the plain Retrofit from RetrofitModule, not the auth, default or preference variant.
   */
  public static AdRepository provideAdRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofit) {
    return (AdRepository) ca.c_2.c(repositoryGraph.provideAdRepository(retrofit));
  }
}
