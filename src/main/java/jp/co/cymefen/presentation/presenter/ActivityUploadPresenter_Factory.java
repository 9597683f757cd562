/*
 * Builds ActivityUploadPresenter instances from six dependencies, each held in its own Provider.
 * The factory is itself a Provider. Its get() asks every stored provider for one value, casts each
 * value to the matching constructor parameter type and passes all six to newInstance, which calls
 * the constructor. create is a static shortcut for the constructor. newInstance lets code that
 * already holds the dependencies build a presenter without any providers.
 */
package jp.co.cymefen.presentation.presenter;

import M5.Provider;

import android.content.Context;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

public final class ActivityUploadPresenter_Factory implements Provider {
    /**
     * The fields use the raw Provider type, so the casts in get() are not checked at compile time.
     * A provider wired into the wrong constructor slot, such as one yielding a MemoUseCase passed
     * as activityUseCaseProvider, fails only at run time with a ClassCastException.
     */
    private final Provider contextProvider;
    private final Provider activityUseCaseProvider;
    private final Provider toolTipUseCaseProvider;
    private final Provider memoUseCaseProvider;
    private final Provider userUseCaseProvider;
    private final Provider preferenceRepositoryProvider;

    public ActivityUploadPresenter_Factory(Provider contextProvider, Provider activityUseCaseProvider, Provider toolTipUseCaseProvider, Provider memoUseCaseProvider, Provider userUseCaseProvider, Provider preferenceRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.activityUseCaseProvider = activityUseCaseProvider;
        this.toolTipUseCaseProvider = toolTipUseCaseProvider;
        this.memoUseCaseProvider = memoUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    @Override // M5.Provider
    public ActivityUploadPresenter get() {
        // Java evaluates arguments left to right, so the providers are queried in constructor
        // order, starting with context. Each call to get() queries all six providers again and
        // constructs a new presenter.
        return newInstance((Context) this.contextProvider.get(), (ActivityUseCase) this.activityUseCaseProvider.get(), (ToolTipUseCase) this.toolTipUseCaseProvider.get(), (MemoUseCase) this.memoUseCaseProvider.get(), (UserUseCase) this.userUseCaseProvider.get(), (PreferenceRepository) this.preferenceRepositoryProvider.get());
    }

    public static ActivityUploadPresenter_Factory create(Provider contextProvider, Provider activityUseCaseProvider, Provider toolTipUseCaseProvider, Provider memoUseCaseProvider, Provider userUseCaseProvider, Provider preferenceRepositoryProvider) {
        return new ActivityUploadPresenter_Factory(contextProvider, activityUseCaseProvider, toolTipUseCaseProvider, memoUseCaseProvider, userUseCaseProvider, preferenceRepositoryProvider);
    }

    /**
     * No null checks happen here, so whatever the caller passes reaches the constructor unchanged.
     */
    public static ActivityUploadPresenter newInstance(Context context, ActivityUseCase activityUseCase, ToolTipUseCase toolTipUseCase, MemoUseCase memoUseCase, UserUseCase userUseCase, PreferenceRepository preferenceRepository) {
        return new ActivityUploadPresenter(context, activityUseCase, toolTipUseCase, memoUseCase, userUseCase, preferenceRepository);
    }
}
