/*
 * Supplies an ImageViewPagerActivity with six dependencies, acting as a Dagger MembersInjector: an
 * ActivityUseCase, user and domo use cases, a NotificationUrlRouter, a DomoSendManager and a
 * LocalDbRepository. create or the constructor only keeps the providers. injectMembers later pulls
 * one object from each and passes it to a static method that assigns the matching activity field,
 * and those static methods may also be used alone.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.NotificationUrlRouter;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ImageViewPagerActivity_MembersInjector implements MembersInjector<ImageViewPagerActivity> {
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<NotificationUrlRouter> internalUrlUseCaseProvider;

  private final Provider<DomoSendManager> domoSendManagerProvider;

  private final Provider<LocalDbRepository> localDbRepositoryProvider;

  /**
   * Keeps the six providers without calling them, so no dependency is built until injectMembers
   * runs. A null provider surfaces there as a NullPointerException.
   */
  public ImageViewPagerActivity_MembersInjector(
      Provider<ActivityUseCase> activityUseCaseProvider, Provider<UserUseCase> userUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider,
      Provider<DomoSendManager> domoSendManagerProvider,
      Provider<LocalDbRepository> localDbRepositoryProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    this.domoSendManagerProvider = domoSendManagerProvider;
    this.localDbRepositoryProvider = localDbRepositoryProvider;
  }

  /**
   * Same as the constructor. All six parameter types differ, so a swapped argument is a compile
   * error rather than a miswired field.
   */
  public static MembersInjector<ImageViewPagerActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider, Provider<UserUseCase> userUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider,
      Provider<NotificationUrlRouter> internalUrlUseCaseProvider,
      Provider<DomoSendManager> domoSendManagerProvider,
      Provider<LocalDbRepository> localDbRepositoryProvider) {
    return new ImageViewPagerActivity_MembersInjector(activityUseCaseProvider, userUseCaseProvider, domoUseCaseProvider, internalUrlUseCaseProvider, domoSendManagerProvider, localDbRepositoryProvider);
  }


  /**
   * Fields are set in declaration order, activityUseCase first and localDbRepository last. If a
   * get() throws midway, the earlier fields stay set and the later ones keep their previous
   * values.
   */
  @Override
  public void injectMembers(ImageViewPagerActivity instance) {
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
    injectDomoSendManager(instance, domoSendManagerProvider.get());
    injectLocalDbRepository(instance, localDbRepositoryProvider.get());
  }

  /**
   * Each static method assigns its argument straight to a package-visible field of the activity,
   * null included, replacing any earlier value.
   */
  public static void injectActivityUseCase(ImageViewPagerActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectDomoSendManager(ImageViewPagerActivity instance,
      DomoSendManager domoSendManager) {
    instance.domoSendManager = domoSendManager;
  }

  public static void injectDomoUseCase(ImageViewPagerActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectInternalUrlUseCase(ImageViewPagerActivity instance,
      NotificationUrlRouter internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  public static void injectLocalDbRepository(ImageViewPagerActivity instance,
      LocalDbRepository localDbRepository) {
    instance.localDbRepository = localDbRepository;
  }

  public static void injectUserUseCase(ImageViewPagerActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }
}
