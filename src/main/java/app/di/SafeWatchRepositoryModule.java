/*
 * Builds the SafeWatchRepository through RepositoryGraph from the Application and two Retrofit
 * instances, retrofit and then retrofitAuth. Both share one type, so passing them in the other
 * order would still compile, and null throws NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

import jp.co.cymefen.data.repository.SafeWatchRepository;

import retrofit2.Retrofit;

public abstract class SafeWatchRepositoryModule implements Factory {
  public static SafeWatchRepository provideSafeWatchRepository(RepositoryGraph repositoryGraph,
      Application application, Retrofit retrofit, Retrofit retrofitAuth) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideSafeWatchRepository(application, retrofit, retrofitAuth));
  }
}
