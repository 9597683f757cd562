/*
 * Gives a ProfileEditCalorieActivity its user use case and its PreferenceRepository. injectMembers
 * reads one value from each stored provider and writes it to the activity through static setters,
 * the user use case first.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ProfileEditCalorieActivity_MembersInjector implements MembersInjector<ProfileEditCalorieActivity> {
  private final Provider<UserUseCase> userUseCaseProvider;

  /**
   * Supplies the PreferenceRepository that ends up in the activity's localDataRepo field, so the
   * provider and field names differ from the type name.
   */
  private final Provider<PreferenceRepository> localDataRepoProvider;

  public ProfileEditCalorieActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<PreferenceRepository> localDataRepoProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.localDataRepoProvider = localDataRepoProvider;
  }

  public static MembersInjector<ProfileEditCalorieActivity> create(
      Provider<UserUseCase> userUseCaseProvider,
      Provider<PreferenceRepository> localDataRepoProvider) {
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
   * Assigns the field directly, so renaming localDataRepo or making it private in the activity
   * breaks this class.
   */
  public static void injectLocalDataRepo(ProfileEditCalorieActivity instance,
      PreferenceRepository localDataRepo) {
    instance.localDataRepo = localDataRepo;
  }
}
