/*
 * Builds the MagazineRepository through RepositoryGraph with no network or context inputs, and
 * rejects a null result with NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.MagazineRepository;

public abstract class MagazineRepositoryModule implements Factory {
  public static MagazineRepository provideMagazineRepository(RepositoryGraph repositoryGraph) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideMagazineRepository());
  }
}
