/*
 * Supplies Hilt injection for SafeWatchRecipientListEditActivity. A context-available listener
 * added by the constructor calls inject(), which obtains the component from a lazily built
 * ActivityComponentManager and passes this activity to its injector. The manager's
 * SavedStateHandleHolder is fetched in onCreate and cleared in onDestroy, so its life matches the
 * activity instance. generatedComponent(), componentManager() and the view-model factory all go
 * through the same manager.
 */
package jp.co.cymefen.view.activity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;


import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_SafeWatchRecipientListEditActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Written only within the synchronized block in activityComponentManager(). Volatile ensures a
     * non-null value is seen together with its fully built state.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * The listener is registered before any lifecycle call, so it is ready when onCreate reports
     * that the context is available.
     */
    Hilt_SafeWatchRecipientListEditActivity() {
        _initHiltInternal();
    }

    private void initSavedStateHandleHolder() {
        // When the application is not a Hilt component manager, nothing is stored here, and
        // onDestroy tolerates the resulting null.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = activityComponentManager().getSavedStateHandleHolder();
            savedStateHandleHolder = holder;
            if (holder.isInvalid()) {
                SavedStateHandleHolder savedHolder = savedStateHandleHolder;
                savedHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has finished, and injection from the context listener happens
        // during that super call.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedHolder2 = savedStateHandleHolder;
        if (savedHolder2 != null) {
            savedHolder2.clear();
        }
    }

    public GeneratedComponentManager componentManager() {
        return activityComponentManager();
    }

    /**
     * Two null checks: the first avoids locking on later calls, and the second, inside the lock,
     * keeps a racing thread from replacing the manager.
     */
    public final ActivityComponentManager activityComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass default factory, which it receives as the
        // delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private boolean injected = false;

    protected void inject() {
        // The flag is set before injecting, which makes any repeat of the context callback do
        // nothing.
        if (!injected) {
            injected = true;
            ((SafeWatchRecipientListEditActivity_GeneratedInjector) generatedComponent())
                    .injectSafeWatchRecipientListEditActivity(
                            (SafeWatchRecipientListEditActivity)UnsafeCasts.unsafeCast(this));
        }
    }
}
