/*
 * Copies a UserUseCase and a PreferenceRepository into an AccountEditCalorieActivity, each from a
 * provider stored at construction. injectMembers reads both providers on every call and hands the
 * values to the static setters, user use case first and then the repository. Calling it twice on
 * one instance overwrites both fields with whatever the providers return the second time.
 */
package jp.co.cymefen.presentation.activity;

import ab.MembersInjector;

import jp.co.cymefen.data.repository.PreferenceRepository;

import lc.Provider;

import vc.UserUseCase;

public final class AccountEditCalorieActivity_MembersInjector implements MembersInjector<AccountEditCalorieActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<PreferenceRepository> localDataRepoProvider;

  public AccountEditCalorieActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<PreferenceRepository> localDataRepoProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.localDataRepoProvider = localDataRepoProvider;
  }

  public static MembersInjector<AccountEditCalorieActivity> create(
      Provider<UserUseCase> userUseCaseProvider,
      Provider<PreferenceRepository> localDataRepoProvider) {
    return new AccountEditCalorieActivity_MembersInjector(userUseCaseProvider, localDataRepoProvider);
  }

  @Override
  public void injectMembers(AccountEditCalorieActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectLocalDataRepo(instance, localDataRepoProvider.get());
  }

  public static void injectUserUseCase(AccountEditCalorieActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectLocalDataRepo(AccountEditCalorieActivity instance,
      PreferenceRepository localDataRepo) {
    // The repository goes into the field named localDataRepo, which must be visible to this
    // package for the direct assignment to compile.
    instance.localDataRepo = localDataRepo;
  }
}
