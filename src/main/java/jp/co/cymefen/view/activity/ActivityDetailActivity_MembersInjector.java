/*
 * Fills seven fields of an ActivityDetailActivity from seven Providers. The constructor, or
 * create, only stores the providers, and nothing is fetched until injectMembers runs.
 * injectMembers then calls get on each provider in turn and passes each result to a matching
 * static setter, which assigns the field directly. The setters can also be called on their own to
 * set one field with an object already in hand.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import dagger.internal.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.OtherActivityUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class ActivityDetailActivity_MembersInjector implements MembersInjector<ActivityDetailActivity> {
  /**
   * The providers are raw, so the type each one yields is checked only by the casts in
   * injectMembers.
   */
  private final Provider userUseCaseProvider;

  private final Provider activityUseCaseProvider;

  /**
   * Must yield an OtherActivityUseCase, and its result goes into the otherTrackUseCase field.
   */
  private final Provider otherTrackUseCaseProvider;

  private final Provider mapUseCaseProvider;

  /**
   * Despite its name, this provider must yield a NotificationUrlRouter, because injectMembers
   * casts to that type and the internalUrlUseCase field receives it.
   */
  private final Provider internalUrlUseCaseProvider;

  private final Provider preferenceRepositoryProvider;

  private final Provider domoSendManagerProvider;

  public ActivityDetailActivity_MembersInjector(Provider userUseCaseProvider,
      Provider activityUseCaseProvider, Provider otherTrackUseCaseProvider,
      Provider mapUseCaseProvider, Provider internalUrlUseCaseProvider,
      Provider preferenceRepositoryProvider, Provider domoSendManagerProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.otherTrackUseCaseProvider = otherTrackUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.domoSendManagerProvider = domoSendManagerProvider;
  }

  /**
   * The arguments are positional and untyped, so swapping two providers still compiles and only
   * fails later, as a ClassCastException inside injectMembers.
   */
  public static MembersInjector<ActivityDetailActivity> create(Provider userUseCaseProvider,
      Provider activityUseCaseProvider, Provider otherTrackUseCaseProvider,
      Provider mapUseCaseProvider, Provider internalUrlUseCaseProvider,
      Provider preferenceRepositoryProvider, Provider domoSendManagerProvider) {
    return new ActivityDetailActivity_MembersInjector(userUseCaseProvider, activityUseCaseProvider, otherTrackUseCaseProvider, mapUseCaseProvider, internalUrlUseCaseProvider, preferenceRepositoryProvider, domoSendManagerProvider);
  }

  @Override
  public void injectMembers(ActivityDetailActivity instance) {
    // Fields are set in this order, and if any get call or cast throws, the fields after it stay
    // unset. No null check is made, so a null from a provider is stored as it is.
    injectUserUseCase(instance, (UserUseCase) userUseCaseProvider.get());
    injectActivityUseCase(instance, (ActivityUseCase) activityUseCaseProvider.get());
    injectOtherTrackUseCase(instance, (OtherActivityUseCase) otherTrackUseCaseProvider.get());
    injectMapUseCase(instance, (MapUseCase) mapUseCaseProvider.get());
    injectInternalUrlUseCase(instance, (NotificationUrlRouter) internalUrlUseCaseProvider.get());
    injectPreferenceRepository(instance, (PreferenceRepository) preferenceRepositoryProvider.get());
    injectDomoSendManager(instance, (DomoSendManager) domoSendManagerProvider.get());
  }

  /**
   * Writes the field directly, so that field on the activity must not be private. A null instance
   * throws NullPointerException.
   */
  public static void injectUserUseCase(ActivityDetailActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectActivityUseCase(ActivityDetailActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectOtherTrackUseCase(ActivityDetailActivity instance,
      OtherActivityUseCase otherTrackUseCase) {
    instance.otherTrackUseCase = otherTrackUseCase;
  }

  public static void injectMapUseCase(ActivityDetailActivity instance, MapUseCase mapUseCase) {
    instance.mapUseCase = mapUseCase;
  }

  public static void injectInternalUrlUseCase(ActivityDetailActivity instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  public static void injectPreferenceRepository(ActivityDetailActivity instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }

  public static void injectDomoSendManager(ActivityDetailActivity instance,
      DomoSendManager domoSendManager) {
    instance.domoSendManager = domoSendManager;
  }
}
