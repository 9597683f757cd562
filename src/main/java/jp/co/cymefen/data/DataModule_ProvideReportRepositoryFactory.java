/*
 * Builds a ReportRepository on demand from the Retrofit that retrofitRxProvider supplies, and
 * rejects a null result from the module.
 */
package jp.co.cymefen.data;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.ReportRepository;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvideReportRepositoryFactory implements Provider<ReportRepository> {
  private final DataModule module;

  /**
   * The only dependency besides the module; it is resolved lazily inside get.
   */
  private final Provider<Retrofit> retrofitRxProvider;

  public DataModule_ProvideReportRepositoryFactory(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    this.module = module;
    this.retrofitRxProvider = retrofitRxProvider;
  }

  @Override
  public ReportRepository get() {
    // Each call repeats the provider lookup and module call.
    return provideReportRepository(module, retrofitRxProvider.get());
  }

  public static DataModule_ProvideReportRepositoryFactory create(DataModule module,
      Provider<Retrofit> retrofitRxProvider) {
    return new DataModule_ProvideReportRepositoryFactory(module, retrofitRxProvider);
  }

  public static ReportRepository provideReportRepository(DataModule instance, Retrofit retrofitRx) {
    // NullPointerException if the module returns null; otherwise the value is returned unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideReportRepository(retrofitRx));
  }
}
