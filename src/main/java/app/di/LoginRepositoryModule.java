package app.di;

import jp.co.cymefen.data.repository.LoginRepository;

import retrofit2.Retrofit;

public abstract class LoginRepositoryModule implements ca.d_2 {
  /**
   * Uses the default Retrofit, not the auth one, since login runs before credentials exist.
   */
  public static LoginRepository provideLoginRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitDefault) {
    return (LoginRepository) ca.c_2.c(repositoryGraph.provideLoginRepository(retrofitDefault));
  }
}
