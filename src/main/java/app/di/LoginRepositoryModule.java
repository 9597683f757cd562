/*
 * Builds the LoginRepository through RepositoryGraph from retrofitDefault alone, the only
 * repository here built that way; null throws NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.LoginRepository;

import retrofit2.Retrofit;

public abstract class LoginRepositoryModule implements Factory {
  public static LoginRepository provideLoginRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitDefault) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideLoginRepository(retrofitDefault));
  }
}
