package app.di;

import jp.co.cymefen.data.repository.DomoRepository;

import retrofit2.Retrofit;

public abstract class DomoRepositoryModule implements ca.d_2 {
  /**
   * Gets the preference-aware Retrofit, not the auth instance.
   */
  public static DomoRepository provideDomoRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitWithPreference) {
    return (DomoRepository) ca.c_2.c(repositoryGraph.provideDomoRepository(retrofitWithPreference));
  }
}
