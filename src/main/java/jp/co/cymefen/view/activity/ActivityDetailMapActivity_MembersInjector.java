/*
 * Fills six fields of an ActivityDetailMapActivity from Providers kept since construction.
 * injectMembers pulls one object from each provider in a fixed order, casts it and passes it to a
 * static setter that writes the field. The setters also work on their own when only a single field
 * needs setting.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;

public final class ActivityDetailMapActivity_MembersInjector implements MembersInjector<ActivityDetailMapActivity> {
  private final Provider userUseCaseProvider;

  private final Provider activityUseCaseProvider;

  private final Provider mapUseCaseProvider;

  /**
   * Feeds the field named preferenceRepo, not preferenceRepository, and its setter is
   * injectPreferenceRepo.
   */
  private final Provider preferenceRepoProvider;

  /**
   * Must yield a ToolTipPreferences, or the cast in injectMembers fails.
   */
  private final Provider toolTipUseCaseProvider;

  private final Provider localDbRepositoryProvider;

  public ActivityDetailMapActivity_MembersInjector(Provider userUseCaseProvider,
      Provider activityUseCaseProvider, Provider mapUseCaseProvider,
      Provider preferenceRepoProvider, Provider toolTipUseCaseProvider,
      Provider localDbRepositoryProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.localDbRepositoryProvider = localDbRepositoryProvider;
  }

  /**
   * All six parameters are raw Providers taken by position, so a swapped pair compiles and only
   * shows up as a ClassCastException on the first injection.
   */
  public static MembersInjector<ActivityDetailMapActivity> create(Provider userUseCaseProvider,
      Provider activityUseCaseProvider, Provider mapUseCaseProvider,
      Provider preferenceRepoProvider, Provider toolTipUseCaseProvider,
      Provider localDbRepositoryProvider) {
    return new ActivityDetailMapActivity_MembersInjector(userUseCaseProvider, activityUseCaseProvider, mapUseCaseProvider, preferenceRepoProvider, toolTipUseCaseProvider, localDbRepositoryProvider);
  }

  @Override
  public void injectMembers(ActivityDetailMapActivity instance) {
    // If a get or cast throws partway through, the fields after it keep whatever they held before
    // this call.
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
    injectActivityUseCase(instance, (ActivityUseCase) activityUseCaseProvider.get());
    injectMapUseCase(instance, (MapUseCase) mapUseCaseProvider.get());
    injectPreferenceRepo(instance, (PreferenceRepository) preferenceRepoProvider.get());
    injectToolTipUseCase(instance, (ToolTipPreferences) toolTipUseCaseProvider.get());
    injectLocalDbRepository(instance, (LocalDbRepository) localDbRepositoryProvider.get());
  }

  public static void injectUserUseCase(ActivityDetailMapActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectActivityUseCase(ActivityDetailMapActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectMapUseCase(ActivityDetailMapActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectPreferenceRepo(ActivityDetailMapActivity instance,
      PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  /**
   * Stores the given object in the toolTipUseCase field without any checks, so a null is stored as
   * it is.
   */
  public static void injectToolTipUseCase(ActivityDetailMapActivity instance,
      ToolTipPreferences toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  /**
   * Writes straight into the activity's field, which therefore cannot be private.
   */
  public static void injectLocalDbRepository(ActivityDetailMapActivity instance,
      LocalDbRepository localDbRepository) {
    instance.localDbRepository = localDbRepository;
  }
}
