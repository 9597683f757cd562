/*
 * Fills a MountainDetailFragment's six use-case fields from six providers. The constructor, or the
 * create factory that calls it, stores the providers; injectMembers then asks each provider for a
 * value and writes it into the matching package-private field, user use case first and mountain
 * use case last. The static inject methods each set a single field from a provider passed in, for
 * callers that fill fields one at a time.
 */
package jp.co.cymefen.presentation.fragment;

import dagger.MembersInjector;

import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.MountainUseCase;
import jp.co.cymefen.domain.usecase.OtherTrackUseCase;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

import javax.inject.Provider;

public final class MountainDetailFragment_MembersInjector implements MembersInjector<MountainDetailFragment> {
  /**
   * One provider per injected field, kept in the same order as the fragment declares its fields.
   */
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<MapUseCase> mapUseCaseProvider;

  private final Provider<OtherTrackUseCase> otherTrackUseCaseProvider;

  private final Provider<ToolTipUseCase> toolTipUseCaseProvider;

  private final Provider<MountainUseCase> mountainUseCaseProvider;

  /**
   * Stores the providers without calling them, so no use case is obtained until injection.
   */
  public MountainDetailFragment_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider, Provider<MapUseCase> mapUseCaseProvider,
      Provider<OtherTrackUseCase> otherTrackUseCaseProvider,
      Provider<ToolTipUseCase> toolTipUseCaseProvider,
      Provider<MountainUseCase> mountainUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.mapUseCaseProvider = mapUseCaseProvider;
    this.otherTrackUseCaseProvider = otherTrackUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.mountainUseCaseProvider = mountainUseCaseProvider;
  }

  /**
   * Only forwards to the constructor, so the argument order must match the constructor's.
   */
  public static MembersInjector<MountainDetailFragment> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<MapUseCase> mapUseCaseProvider,
      Provider<OtherTrackUseCase> otherTrackUseCaseProvider,
      Provider<ToolTipUseCase> toolTipUseCaseProvider,
      Provider<MountainUseCase> mountainUseCaseProvider) {
    return new MountainDetailFragment_MembersInjector(userUseCaseProvider, activityUseCaseProvider, mapUseCaseProvider, otherTrackUseCaseProvider, toolTipUseCaseProvider, mountainUseCaseProvider);
  }

  @Override
  public void injectMembers(MountainDetailFragment instance) {
    // A null fragment fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() result is written straight into its field, so every injection takes new values
    // from the providers.
    instance.userUseCase = userUseCaseProvider.get();
    instance.activityUseCase = activityUseCaseProvider.get();
    instance.mapUseCase = mapUseCaseProvider.get();
    instance.otherTrackUseCase = otherTrackUseCaseProvider.get();
    instance.toolTipUseCase = toolTipUseCaseProvider.get();
    instance.mountainUseCase = mountainUseCaseProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do not check for a null instance.
   */
  public static void injectUserUseCase(MountainDetailFragment instance,
      Provider<UserUseCase> userUseCaseProvider) {
    instance.userUseCase = userUseCaseProvider.get();
  }

  public static void injectActivityUseCase(MountainDetailFragment instance,
      Provider<ActivityUseCase> activityUseCaseProvider) {
    instance.activityUseCase = activityUseCaseProvider.get();
  }

  public static void injectMapUseCase(MountainDetailFragment instance,
      Provider<MapUseCase> mapUseCaseProvider) {
    instance.mapUseCase = mapUseCaseProvider.get();
  }

  public static void injectOtherTrackUseCase(MountainDetailFragment instance,
      Provider<OtherTrackUseCase> otherTrackUseCaseProvider) {
    instance.otherTrackUseCase = otherTrackUseCaseProvider.get();
  }

  public static void injectToolTipUseCase(MountainDetailFragment instance,
      Provider<ToolTipUseCase> toolTipUseCaseProvider) {
    instance.toolTipUseCase = toolTipUseCaseProvider.get();
  }

  public static void injectMountainUseCase(MountainDetailFragment instance,
      Provider<MountainUseCase> mountainUseCaseProvider) {
    instance.mountainUseCase = mountainUseCaseProvider.get();
  }
}
