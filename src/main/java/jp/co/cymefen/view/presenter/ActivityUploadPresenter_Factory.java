/*
 * Provider that assembles an ActivityUploadPresenter from seven dependency providers. The
 * constructor or create only stores the providers; nothing is resolved until get, which pulls one
 * value from each provider in a fixed order and passes them to newInstance. newInstance takes
 * ready objects directly, so a presenter can also be built without providers.
 */
package jp.co.cymefen.view.presenter;

import app.analytics.BrazeTracker;

import android.content.Context;

import javax.inject.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.ToolTipPreferences;

public final class ActivityUploadPresenter_Factory implements Provider {
  /**
   * Supplies the Context passed as the presenter's first argument.
   */
  private final Provider contextProvider;

  private final Provider activityUseCaseProvider;

  /**
   * Despite its name, this provider must yield a ToolTipPreferences, the type get casts it to.
   */
  private final Provider toolTipUseCaseProvider;

  private final Provider memoUseCaseProvider;

  private final Provider userUseCaseProvider;

  private final Provider preferenceRepositoryProvider;

  private final Provider brazeTrackerProvider;

  @Override
  public ActivityUploadPresenter get() {
    // Each provider is called once per get, in constructor order; a provider yielding the wrong
    // type fails here with ClassCastException, and no presenter instance is shared across calls.
    return newInstance((Context) contextProvider.get(), (ActivityUseCase) activityUseCaseProvider.get(), (ToolTipPreferences) toolTipUseCaseProvider.get(), (MemoUseCase) memoUseCaseProvider.get(), (UserUseCase) userUseCaseProvider.get(), (PreferenceRepository) preferenceRepositoryProvider.get(), (BrazeTracker) brazeTrackerProvider.get());
  }

  /**
   * Only stores the providers; none is invoked, so their dependencies are not created yet.
   */
  public ActivityUploadPresenter_Factory(Provider contextProvider,
      Provider activityUseCaseProvider, Provider toolTipUseCaseProvider,
      Provider memoUseCaseProvider, Provider userUseCaseProvider,
      Provider preferenceRepositoryProvider, Provider brazeTrackerProvider) {
    this.contextProvider = contextProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.memoUseCaseProvider = memoUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.brazeTrackerProvider = brazeTrackerProvider;
  }

  /**
   * Static entry point equivalent to the constructor, taking providers in the same order.
   */
  public static ActivityUploadPresenter_Factory create(Provider contextProvider,
      Provider activityUseCaseProvider, Provider toolTipUseCaseProvider,
      Provider memoUseCaseProvider, Provider userUseCaseProvider,
      Provider preferenceRepositoryProvider, Provider brazeTrackerProvider) {
    return new ActivityUploadPresenter_Factory(contextProvider, activityUseCaseProvider, toolTipUseCaseProvider, memoUseCaseProvider, userUseCaseProvider, preferenceRepositoryProvider, brazeTrackerProvider);
  }

  /**
   * Builds the presenter from concrete objects, passing arguments in exactly this order to the
   * ActivityUploadPresenter constructor.
   */
  public static ActivityUploadPresenter newInstance(Context context,
      ActivityUseCase activityUseCase, ToolTipPreferences toolTipUseCase,
      MemoUseCase memoUseCase, UserUseCase userUseCase,
      PreferenceRepository preferenceRepository, BrazeTracker brazeTracker) {
    return new ActivityUploadPresenter(context, activityUseCase, toolTipUseCase, memoUseCase, userUseCase, preferenceRepository, brazeTracker);
  }
}
