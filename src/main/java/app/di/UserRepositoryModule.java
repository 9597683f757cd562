/*
 * Builds the UserRepository through RepositoryGraph from retrofitAuth and then
 * retrofitWithPreference, and throws NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.UserRepository;

import retrofit2.Retrofit;

public abstract class UserRepositoryModule implements Factory {
  public static UserRepository provideUserRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth,
      Retrofit retrofitWithPreference) {
    // Both arguments are Retrofit, so passing them in the other order would still compile.
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideUserRepository(retrofitAuth, retrofitWithPreference));
  }
}
