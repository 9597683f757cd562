/*
 * Builds SafeWatchRecipientListEditViewModel from its only dependency, a SafeWatchRepository. The
 * repository provider is stored at construction. On each get() one repository value is obtained
 * and passed to newInstance, which invokes the view model constructor.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import jp.co.cymefen.data.repository.SafeWatchRepository;

public final class SafeWatchRecipientListEditViewModel_Factory implements Provider<SafeWatchRecipientListEditViewModel> {
  private final Provider<SafeWatchRepository> safeWatchRepoProvider;

  public SafeWatchRecipientListEditViewModel_Factory(
      Provider<SafeWatchRepository> safeWatchRepoProvider) {
    this.safeWatchRepoProvider = safeWatchRepoProvider;
  }

  @Override
  public SafeWatchRecipientListEditViewModel get() {
    // A new view model is made on every get(); this factory caches nothing.
    return newInstance(safeWatchRepoProvider.get());
  }

  public static SafeWatchRecipientListEditViewModel_Factory create(
      Provider<SafeWatchRepository> safeWatchRepoProvider) {
    return new SafeWatchRecipientListEditViewModel_Factory(safeWatchRepoProvider);
  }

  public static SafeWatchRecipientListEditViewModel newInstance(
      SafeWatchRepository safeWatchRepo) {
    return new SafeWatchRecipientListEditViewModel(safeWatchRepo);
  }
}
