package app.di;

import jp.co.cymefen.data.repository.ActivityRepository;

import retrofit2.Retrofit;

public abstract class ActivityRepositoryModule implements ca.d_2 {
  /**
   * Takes the auth Retrofit first and the preference one second; both are Retrofit, so order is
   * unchecked.
   */
  public static ActivityRepository provideActivityRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth, Retrofit retrofitWithPreference) {
    return (ActivityRepository) ca.c_2.c(repositoryGraph.provideActivityRepository(retrofitAuth, retrofitWithPreference));
  }
}
