package app.di;

import jp.co.cymefen.data.repository.MountainRepository;

import retrofit2.Retrofit;

public abstract class MountainRepositoryModule implements ca.d_2 {
  /**
   * Gets the preference-aware Retrofit, matching the other content repositories that take
   * retrofitWithPreference.
   */
  public static MountainRepository provideMountainRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitWithPreference) {
    return (MountainRepository) ca.c_2.c(repositoryGraph.provideMountainRepository(retrofitWithPreference));
  }
}
