package app.di;

import jp.co.cymefen.data.repository.SurveyRepository;

import retrofit2.Retrofit;

public abstract class SurveyRepositoryModule implements ca.d_2 {
  /**
   * Uses the auth Retrofit; survey calls share the authenticated client.
   */
  public static SurveyRepository provideSurveyRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth) {
    return (SurveyRepository) ca.c_2.c(repositoryGraph.provideSurveyRepository(retrofitAuth));
  }
}
