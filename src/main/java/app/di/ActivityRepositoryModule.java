/*
 * Builds the ActivityRepository through RepositoryGraph from two Retrofit instances and throws
 * NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.ActivityRepository;

import retrofit2.Retrofit;

public abstract class ActivityRepositoryModule implements Factory {
  public static ActivityRepository provideActivityRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth, Retrofit retrofitWithPreference) {
    // Both arguments are Retrofit, so passing them in the other order would still compile.
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideActivityRepository(retrofitAuth, retrofitWithPreference));
  }
}
