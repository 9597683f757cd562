package app.di;

import android.app.Application;

import jp.co.cymefen.data.repository.SafeWatchRepository;

import retrofit2.Retrofit;

public abstract class SafeWatchRepositoryModule implements ca.d_2 {
  /**
   * The only repository given both the Application and the auth Retrofit; keep the argument order
   * the graph expects.
   */
  public static SafeWatchRepository provideSafeWatchRepository(RepositoryGraph repositoryGraph,
      Application application, Retrofit retrofitAuth) {
    return (SafeWatchRepository) ca.c_2.c(repositoryGraph.provideSafeWatchRepository(application, retrofitAuth));
  }
}
