/*
 * Fills five fields of a MemoListActivity: the user, log, memo, report and map use cases. The
 * constructor or create stores five providers. injectMembers asks each one once in that order,
 * casts the object to the short-named type its setter takes, and assigns it through the static
 * setter.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.domain.usecase.H_2;
import jp.co.cymefen.domain.usecase.K_2;
import jp.co.cymefen.domain.usecase.i0_2;
import jp.co.cymefen.domain.usecase.u0_2;
import jp.co.cymefen.domain.usecase.x_2;

public final class MemoListActivity_MembersInjector implements a_2 {
  private final M5.a_2 userUseCaseProvider;

  private final M5.a_2 logUseCaseProvider;

  private final M5.a_2 memoUseCaseProvider;

  private final M5.a_2 reportUseCaseProvider;

  private final M5.a_2 mapUseCaseProvider;

  /**
   * Providers are kept as given. A null one fails only at its get() call, and swapped arguments
   * compile but fail at the cast.
   */
  public MemoListActivity_MembersInjector(M5.a_2 userUseCaseProvider,
      M5.a_2 logUseCaseProvider, M5.a_2 memoUseCaseProvider,
      M5.a_2 reportUseCaseProvider, M5.a_2 mapUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.memoUseCaseProvider = memoUseCaseProvider;
    this.reportUseCaseProvider = reportUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
  }

  public static a_2 create(M5.a_2 userUseCaseProvider,
      M5.a_2 logUseCaseProvider, M5.a_2 memoUseCaseProvider,
      M5.a_2 reportUseCaseProvider, M5.a_2 mapUseCaseProvider) {
    return new MemoListActivity_MembersInjector(userUseCaseProvider, logUseCaseProvider, memoUseCaseProvider, reportUseCaseProvider, mapUseCaseProvider);
  }

  /**
   * Interface entry point: an object other than a MemoListActivity throws ClassCastException
   * before any field changes.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((MemoListActivity) instance);
  }

  /**
   * An exception from one provider or cast leaves the earlier fields set and the later ones as
   * they were.
   */
  public void injectMembers(MemoListActivity instance) {
    injectUserUseCase(instance, (u0_2) userUseCaseProvider.get());
    injectLogUseCase(instance, (x_2) logUseCaseProvider.get());
    injectMemoUseCase(instance, (K_2) memoUseCaseProvider.get());
    injectReportUseCase(instance, (i0_2) reportUseCaseProvider.get());
    injectMapUseCase(instance, (H_2) mapUseCaseProvider.get());
  }

  /**
   * Direct write, so the field must be visible in this package, and a null instance throws
   * NullPointerException.
   */
  public static void injectLogUseCase(MemoListActivity instance, x_2 logUseCase) {
    instance.logUseCase = logUseCase;
  }

  public static void injectMapUseCase(MemoListActivity instance, H_2 mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectMemoUseCase(MemoListActivity instance, K_2 memoUseCase) {
    instance.memoUseCase = memoUseCase;
  }

  public static void injectReportUseCase(MemoListActivity instance,
      i0_2 reportUseCase) {
    instance.reportUseCase = reportUseCase;
  }

  public static void injectUserUseCase(MemoListActivity instance,
      u0_2 userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
