/*
 * Gives SettingsAboutAppActivity its Hilt injection. The constructor adds a context-available
 * listener that calls inject(), which casts the component of a lazily built
 * ActivityComponentManager to this activity's injector. onCreate retrieves the manager's
 * SavedStateHandleHolder and onDestroy clears it, so the holder lasts for exactly one activity
 * instance. A single manager is shared by generatedComponent(), componentManager() and the default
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

public abstract class Hilt_SettingsAboutAppActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Only set under componentManagerLock. Because it is volatile, a reader that sees it as
     * non-null can use the manager without locking.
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
     * Registering the listener in the constructor ensures it already exists when onCreate signals
     * that the context is available.
     */
    Hilt_SettingsAboutAppActivity() {
        _initHiltInternal();
    }

    private void initSavedStateHandleHolder() {
        // With a non-Hilt application the holder is never assigned, so onDestroy has to guard
        // against null.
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
        // Comes after super.onCreate, because the context listener injects the activity during
        // that call.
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
     * The first null test skips the lock on fast repeat calls, and the second prevents a duplicate
     * manager when two threads race.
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
        // The superclass default factory is passed as the delegate to Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private boolean injected = false;

    protected void inject() {
        // The flag is set before injection so that a repeated callback does nothing.
        if (!injected) {
            injected = true;
            ((SettingsAboutAppActivity_GeneratedInjector)(generatedComponent()))
                    .injectSettingsAboutAppActivity(
                            (SettingsAboutAppActivity)UnsafeCasts.unsafeCast(this));
        }
    }
}
