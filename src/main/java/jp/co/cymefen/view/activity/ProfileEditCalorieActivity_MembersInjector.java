package jp.co.cymefen.view.activity;

import R9.a_2;

import ca.d_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ProfileEditCalorieActivity_MembersInjector implements a_2<ProfileEditCalorieActivity> {
  private final d_2<UserUseCase> userUseCaseProvider;

  /**
   * Holds a PreferenceRepository, but the target field and the inject method use the name
   * localDataRepo.
   */
  private final d_2<PreferenceRepository> localDataRepoProvider;

  public ProfileEditCalorieActivity_MembersInjector(d_2<UserUseCase> userUseCaseProvider,
      d_2<PreferenceRepository> localDataRepoProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.localDataRepoProvider = localDataRepoProvider;
  }

  public static a_2<ProfileEditCalorieActivity> create(
      d_2<UserUseCase> userUseCaseProvider,
      d_2<PreferenceRepository> localDataRepoProvider) {
    return new ProfileEditCalorieActivity_MembersInjector(userUseCaseProvider, localDataRepoProvider);
  }

  @Override
  public void injectMembers(ProfileEditCalorieActivity instance) {
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectLocalDataRepo(instance, localDataRepoProvider.get());
  }

  public static void injectUserUseCase(ProfileEditCalorieActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  /**
   * Sets only localDataRepo and leaves userUseCase untouched.
   */
  public static void injectLocalDataRepo(ProfileEditCalorieActivity instance,
      PreferenceRepository localDataRepo) {
    instance.localDataRepo = localDataRepo;
  }
}
