/*
 * Builds the PreferenceRepository from the Application through RepositoryGraph. The OkHttpClient,
 * Retrofit and PlanPostEditor providers take this type as input, so it must be provided before
 * them.
 */
package app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.PreferenceRepository;

public abstract class PreferenceRepositoryModule implements Factory {
  public static PreferenceRepository providePreferenceRepository(RepositoryGraph repositoryGraph,
      Application application) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.providePreferenceRepository(application));
  }
}
