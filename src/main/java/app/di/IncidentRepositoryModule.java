/*
 * Builds the IncidentRepository through RepositoryGraph with no network or context inputs, and
 * rejects a null result with NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.IncidentRepository;

public abstract class IncidentRepositoryModule implements Factory {
  public static IncidentRepository provideIncidentRepository(RepositoryGraph repositoryGraph) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideIncidentRepository());
  }
}
