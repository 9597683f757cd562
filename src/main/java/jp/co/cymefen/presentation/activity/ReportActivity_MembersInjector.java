package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.domain.usecase.ReportUseCase;

/**
 * The only dependency it provides to a ReportActivity is its report use case.
 */
public final class ReportActivity_MembersInjector implements MembersInjector<ReportActivity> {
  private final Provider<ReportUseCase> reportUseCaseProvider;

  public ReportActivity_MembersInjector(Provider<ReportUseCase> reportUseCaseProvider) {
    this.reportUseCaseProvider = reportUseCaseProvider;
  }

  public static MembersInjector<ReportActivity> create(
      Provider<ReportUseCase> reportUseCaseProvider) {
    return new ReportActivity_MembersInjector(reportUseCaseProvider);
  }

  /**
   * The provider is resolved on every call, not once at construction.
   */
  @Override
  public void injectMembers(ReportActivity instance) {
    injectReportUseCase(instance, reportUseCaseProvider.get());
  }

  public static void injectReportUseCase(ReportActivity instance, ReportUseCase reportUseCase) {
    instance.reportUseCase = reportUseCase;
  }
}
