/*
 * Fills a MemoLaterReviewActivity with its map, activity, memo and user use cases and its
 * preference repository. The constructor or create stores five providers. injectMembers then takes
 * one object from each in this order: map, activity, memo, preference repository, user. It casts
 * each object to its type and stores it through the static setter of the same field.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class MemoLaterReviewActivity_MembersInjector implements a_2 {
  private final M5.a_2 mapUseCaseProvider;

  private final M5.a_2 activityUseCaseProvider;

  private final M5.a_2 memoUseCaseProvider;

  private final M5.a_2 preferenceRepoProvider;

  private final M5.a_2 userUseCaseProvider;

  /**
   * Parameter order is the only thing that links each provider to its field, because all five
   * share one type. A swap compiles and fails later as a ClassCastException.
   */
  public MemoLaterReviewActivity_MembersInjector(M5.a_2 mapUseCaseProvider,
      M5.a_2 activityUseCaseProvider, M5.a_2 memoUseCaseProvider,
      M5.a_2 preferenceRepoProvider,
      M5.a_2 userUseCaseProvider) {
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.memoUseCaseProvider = memoUseCaseProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  public static a_2 create(
      M5.a_2 mapUseCaseProvider, M5.a_2 activityUseCaseProvider,
      M5.a_2 memoUseCaseProvider,
      M5.a_2 preferenceRepoProvider,
      M5.a_2 userUseCaseProvider) {
    return new MemoLaterReviewActivity_MembersInjector(mapUseCaseProvider, activityUseCaseProvider, memoUseCaseProvider, preferenceRepoProvider, userUseCaseProvider);
  }

  /**
   * Interface entry point: it casts to MemoLaterReviewActivity and delegates, throwing
   * ClassCastException for any other object.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((MemoLaterReviewActivity) instance);
  }

  /**
   * The user use case is asked for last, so an exception from any earlier provider or cast leaves
   * it unset.
   */
  public void injectMembers(MemoLaterReviewActivity instance) {
    injectMapUseCase(instance, (MapUseCase) mapUseCaseProvider.get());
    injectActivityUseCase(instance, (ActivityUseCase) activityUseCaseProvider.get());
    injectMemoUseCase(instance, (MemoUseCase) memoUseCaseProvider.get());
    injectPreferenceRepo(instance, (PreferenceRepository) preferenceRepoProvider.get());
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
  }

  public static void injectActivityUseCase(MemoLaterReviewActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectMapUseCase(MemoLaterReviewActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectMemoUseCase(MemoLaterReviewActivity instance, MemoUseCase memoUseCase) {
    instance.memoUseCase = memoUseCase;
  }

  public static void injectPreferenceRepo(MemoLaterReviewActivity instance,
      jp.co.cymefen.data.repository.PreferenceRepository preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectUserUseCase(MemoLaterReviewActivity instance,
      UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
