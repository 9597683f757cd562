package app.di;

import jp.co.cymefen.data.repository.StoreRepository;

import retrofit2.Retrofit;

public abstract class StoreRepositoryModule implements ca.d_2 {
  /**
   * Receives the preference-aware Retrofit rather than the auth or default instance.
   */
  public static StoreRepository provideStoreRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitWithPreference) {
    return (StoreRepository) ca.c_2.c(repositoryGraph.provideStoreRepository(retrofitWithPreference));
  }
}
