/*
 * Builds the FurusatoRepository through RepositoryGraph with no network or context inputs, and
 * rejects a null result with NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.FurusatoRepository;

public abstract class FurusatoRepositoryModule implements Factory {
  public static FurusatoRepository provideFurusatoRepository(RepositoryGraph repositoryGraph) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideFurusatoRepository());
  }
}
