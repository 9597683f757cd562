/*
 * Builds the SurveyRepository through RepositoryGraph from the Retrofit passed as retrofitAuth,
 * and throws NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.SurveyRepository;

import retrofit2.Retrofit;

public abstract class SurveyRepositoryModule implements Factory {
  public static SurveyRepository provideSurveyRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideSurveyRepository(retrofitAuth));
  }
}
