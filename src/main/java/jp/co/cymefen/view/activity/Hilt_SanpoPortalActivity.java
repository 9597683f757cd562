/*
 * Base class that wires dependency injection into SanpoPortalActivity. The constructor registers a
 * listener that calls inject once the context is available. inject asks the lazily created
 * ActivityComponentManager for its component and passes the activity to
 * SanpoPortalActivity_GeneratedInjector. onCreate then fetches the SavedStateHandleHolder, and
 * onDestroy clears it.
 */
package jp.co.cymefen.view.activity;


import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SanpoPortalActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * volatile together with componentManagerLock supports the double-checked creation in
     * componentManager_2.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    Hilt_SanpoPortalActivity() {
        // The listener is registered in the constructor, so injection waits until the activity's
        // context exists and does not run during construction.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            public void onContextAvailable(Context context) {
                Hilt_SanpoPortalActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder is created only when the application implements GeneratedComponentManager. Otherwise it stays null
        // and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager_2().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            if (holder.isInvalid()) {
                // An invalid holder is given the activity's default creation extras so it can
                // build saved state handles.
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final Object generatedComponent() {
        return componentManager_2().generatedComponent();
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, which DefaultViewModelFactories uses as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public GeneratedComponentManager componentManager() {
        return componentManager_2();
    }

    public final ActivityComponentManager componentManager_2() {
        // The unlocked check avoids synchronizing once the manager exists. The check inside the
        // lock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag makes any later call a no-op, so fields are injected at most once per instance.
        if (!this.injected) {
            this.injected = true;
            ((SanpoPortalActivity_GeneratedInjector) generatedComponent()).injectSanpoPortalActivity((SanpoPortalActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the holder is fetched only once the base activity has
        // created.
        initSavedStateHandleHolder();
    }

    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            // Cleared only when initSavedStateHandleHolder actually created a holder.
            savedStateHandleHolder.clear();
        }
    }
}
