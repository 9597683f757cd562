/*
 * Fills the seven dependency fields of an ImageViewPagerActivity from seven providers. The
 * constructor or create stores the providers. Each later injectMembers call asks every provider
 * for a value with get() and hands it to a static setter that writes one field on the activity.
 * The setters are public and static, so a single field can also be set directly, without any
 * provider.
 */
package jp.co.cymefen.presentation.activity;

import M5.Provider;
import b5.MembersInjector;

import jp.co.cymefen.data.repository.LocalDbRepository;
import jp.co.cymefen.domain.module.DomoSendManager;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.InternalUrlUseCase;

public final class ImageViewPagerActivity_MembersInjector implements MembersInjector<ImageViewPagerActivity> {
  /**
   * Held as providers rather than values, so nothing is fetched until injectMembers runs. The
   * constructor does no null checks, so a null provider only fails there, with a
   * NullPointerException.
   */
  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  private final Provider<ToolTipUseCase> toolTipUseCaseProvider;

  private final Provider<InternalUrlUseCase> internalUrlUseCaseProvider;

  private final Provider<DomoSendManager> domoSendManagerProvider;

  private final Provider<LocalDbRepository> localDbRepositoryProvider;

  public ImageViewPagerActivity_MembersInjector(
      Provider<ActivityUseCase> activityUseCaseProvider, Provider<UserUseCase> userUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider, Provider<ToolTipUseCase> toolTipUseCaseProvider,
      Provider<InternalUrlUseCase> internalUrlUseCaseProvider,
      Provider<DomoSendManager> domoSendManagerProvider,
      Provider<LocalDbRepository> localDbRepositoryProvider) {
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    this.domoSendManagerProvider = domoSendManagerProvider;
    this.localDbRepositoryProvider = localDbRepositoryProvider;
  }

  /**
   * Does nothing beyond the constructor but returns the injector as the MembersInjector interface.
   * All seven parameter types differ, so arguments passed in the wrong order fail to compile
   * instead of crossing fields.
   */
  public static MembersInjector<ImageViewPagerActivity> create(
      Provider<ActivityUseCase> activityUseCaseProvider, Provider<UserUseCase> userUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider, Provider<ToolTipUseCase> toolTipUseCaseProvider,
      Provider<InternalUrlUseCase> internalUrlUseCaseProvider,
      Provider<DomoSendManager> domoSendManagerProvider,
      Provider<LocalDbRepository> localDbRepositoryProvider) {
    return new ImageViewPagerActivity_MembersInjector(activityUseCaseProvider, userUseCaseProvider, domoUseCaseProvider, toolTipUseCaseProvider, internalUrlUseCaseProvider, domoSendManagerProvider, localDbRepositoryProvider);
  }

  @Override
  public void injectMembers(ImageViewPagerActivity instance) {
    // Calls get() on every provider on each call, in this order. If one get() throws, the fields
    // set before it keep their new values and the rest keep their old ones. A provider that
    // returns null leaves that field null, since nothing here checks.
    injectActivityUseCase(instance, activityUseCaseProvider.get());
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectDomoUseCase(instance, domoUseCaseProvider.get());
    injectToolTipUseCase(instance, toolTipUseCaseProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
    injectDomoSendManager(instance, domoSendManagerProvider.get());
    injectLocalDbRepository(instance, localDbRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so ImageViewPagerActivity must keep activityUseCase, and the six
   * other target fields, visible to this package. A null instance throws NullPointerException.
   */
  public static void injectActivityUseCase(ImageViewPagerActivity instance,
      ActivityUseCase activityUseCase) {
    instance.activityUseCase = activityUseCase;
  }

  public static void injectUserUseCase(ImageViewPagerActivity instance, UserUseCase userUseCase) {
    instance.userUseCase = userUseCase;
  }

  public static void injectDomoUseCase(ImageViewPagerActivity instance, DomoUseCase domoUseCase) {
    instance.domoUseCase = domoUseCase;
  }

  public static void injectToolTipUseCase(ImageViewPagerActivity instance,
      ToolTipUseCase toolTipUseCase) {
    instance.toolTipUseCase = toolTipUseCase;
  }

  public static void injectInternalUrlUseCase(ImageViewPagerActivity instance,
      InternalUrlUseCase internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }

  public static void injectDomoSendManager(ImageViewPagerActivity instance,
      DomoSendManager domoSendManager) {
    instance.domoSendManager = domoSendManager;
  }

  public static void injectLocalDbRepository(ImageViewPagerActivity instance,
      LocalDbRepository localDbRepository) {
    instance.localDbRepository = localDbRepository;
  }
}
