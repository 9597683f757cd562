package app.di;

import jp.co.cymefen.data.repository.ReportRepository;

import retrofit2.Retrofit;

public abstract class ReportRepositoryModule implements ca.d_2 {
  /**
   * Routed through the auth Retrofit, so report calls share the authenticated client.
   */
  public static ReportRepository provideReportRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth) {
    return (ReportRepository) ca.c_2.c(repositoryGraph.provideReportRepository(retrofitAuth));
  }
}
