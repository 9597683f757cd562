/*
 * Creates SafeWatchRecipientListViewModel from four providers: a SafeWatchRepository, a
 * UserUseCase, an InstallationChecker and a SafeWatchRecipientListItemsGenerator. The constructor
 * and the static create() only store the providers. get() reads each provider once, in parameter
 * order, and passes the results to newInstance, which calls the view model constructor. This view
 * model takes no SavedStateHandle, so nothing here depends on saved navigation state.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import W5.InstallationChecker;

import jp.co.cymefen.data.repository.SafeWatchRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.presentation.model.item.generator.SafeWatchRecipientListItemsGenerator;

public final class SafeWatchRecipientListViewModel_Factory implements Provider<SafeWatchRecipientListViewModel> {
  private final Provider<SafeWatchRepository> safeWatchRepoProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<InstallationChecker> installationCheckerProvider;

  /**
   * Supplies the generator handed to the view model; the factory never calls it itself.
   */
  private final Provider<SafeWatchRecipientListItemsGenerator> itemsGeneratorProvider;

  public SafeWatchRecipientListViewModel_Factory(
      Provider<SafeWatchRepository> safeWatchRepoProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<InstallationChecker> installationCheckerProvider,
      Provider<SafeWatchRecipientListItemsGenerator> itemsGeneratorProvider) {
    this.safeWatchRepoProvider = safeWatchRepoProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.installationCheckerProvider = installationCheckerProvider;
    this.itemsGeneratorProvider = itemsGeneratorProvider;
  }

  @Override
  public SafeWatchRecipientListViewModel get() {
    // All four providers are read on every call. For example, two get() calls make two view models
    // and ask each provider twice; whether the same repository comes back both times depends on
    // that provider.
    return newInstance(safeWatchRepoProvider.get(), userUseCaseProvider.get(), installationCheckerProvider.get(), itemsGeneratorProvider.get());
  }

  public static SafeWatchRecipientListViewModel_Factory create(
      Provider<SafeWatchRepository> safeWatchRepoProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<InstallationChecker> installationCheckerProvider,
      Provider<SafeWatchRecipientListItemsGenerator> itemsGeneratorProvider) {
    return new SafeWatchRecipientListViewModel_Factory(safeWatchRepoProvider, userUseCaseProvider, installationCheckerProvider, itemsGeneratorProvider);
  }

  /**
   * The parameter order here fixes the order used in get(); keep the two in step when changing
   * dependencies.
   */
  public static SafeWatchRecipientListViewModel newInstance(SafeWatchRepository safeWatchRepo,
      UserUseCase userUseCase, InstallationChecker installationChecker,
      SafeWatchRecipientListItemsGenerator itemsGenerator) {
    return new SafeWatchRecipientListViewModel(safeWatchRepo, userUseCase, installationChecker, itemsGenerator);
  }
}
