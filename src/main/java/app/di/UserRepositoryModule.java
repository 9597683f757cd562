package app.di;

import jp.co.cymefen.data.repository.UserRepository;

import retrofit2.Retrofit;

public abstract class UserRepositoryModule implements ca.d_2 {
  /**
   * Both parameters are Retrofit: the auth instance goes first, the preference one second;
   * swapping compiles silently.
   */
  public static UserRepository provideUserRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth,
      Retrofit retrofitWithPreference) {
    return (UserRepository) ca.c_2.c(repositoryGraph.provideUserRepository(retrofitAuth, retrofitWithPreference));
  }
}
