/*
 * Builds the BrazeRepository from the Application through RepositoryGraph; Dagger's null check
 * makes a null result throw NullPointerException when it is provided.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

import jp.co.cymefen.data.repository.BrazeRepository;

public abstract class BrazeRepositoryModule implements Factory {
  public static BrazeRepository provideBrazeRepository(RepositoryGraph repositoryGraph,
      Application application) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideBrazeRepository(application));
  }
}
