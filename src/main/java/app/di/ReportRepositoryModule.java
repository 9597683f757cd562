/*
 * Builds the ReportRepository through RepositoryGraph from the Retrofit passed as retrofitAuth,
 * and throws NullPointerException if the graph returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.ReportRepository;

import retrofit2.Retrofit;

public abstract class ReportRepositoryModule implements Factory {
  public static ReportRepository provideReportRepository(RepositoryGraph repositoryGraph,
      Retrofit retrofitAuth) {
    return Preconditions.checkNotNullFromProvides(repositoryGraph.provideReportRepository(retrofitAuth));
  }
}
