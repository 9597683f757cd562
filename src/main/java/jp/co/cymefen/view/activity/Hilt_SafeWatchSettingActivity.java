/*
 * Provides Hilt wiring for SafeWatchSettingActivity. A listener installed in the constructor runs
 * inject() once a context exists, and inject() sends the activity to the injector of the component
 * owned by a lazily created ActivityComponentManager. onCreate stores the manager's
 * SavedStateHandleHolder and onDestroy clears it, so the holder belongs to a single activity
 * instance. That manager is shared by generatedComponent(), componentManager() and the default
 * view-model factory.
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

public abstract class Hilt_SafeWatchSettingActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Only assigned while componentManagerLock is held. The volatile modifier makes a non-null
     * read safe to use without further locking.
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
     * Adding the listener at construction guarantees it is present before the first onCreate makes
     * the context available.
     */
    Hilt_SafeWatchSettingActivity() {
        _initHiltInternal();
    }

    private void initSavedStateHandleHolder() {
        // A non-Hilt application leaves the holder null, and onDestroy checks for that null before
        // clearing.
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
        // Must follow super.onCreate, which is where the context listener performs injection.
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
     * The second null check, taken under the lock, stops two first-time callers from each creating
     * their own manager.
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
        // Returns Hilt's activity factory, with the superclass default factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private boolean injected = false;

    protected void inject() {
        // The flag makes inject() idempotent for this instance if the context-available callback
        // is delivered again.
        if (!injected) {
            injected = true;
            ((SafeWatchSettingActivity_GeneratedInjector) generatedComponent())
                    .injectSafeWatchSettingActivity(
                            (SafeWatchSettingActivity)UnsafeCasts.unsafeCast(this));
        }
    }
}
