/*
 * Builds the TermRepository through RepositoryGraph with no inputs, and rejects a null result with
 * NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.TermRepository;

public abstract class TermRepositoryModule implements Factory {
  public static TermRepository provideTermRepository(RepositoryGraph repositoryGraph) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideTermRepository());
  }
}
