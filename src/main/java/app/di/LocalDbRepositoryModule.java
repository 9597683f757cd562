/*
 * Builds the LocalDbRepository through RepositoryGraph from the Application rather than from a
 * CymefenDatabase, and throws NullPointerException if the graph returns null.
 */
package app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.LocalDbRepository;

public abstract class LocalDbRepositoryModule implements Factory {
  public static LocalDbRepository provideLocalDbRepository(RepositoryGraph repositoryGraph,
      Application application) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideLocalDbRepository(application));
  }
}
