/*
 * Base class that wires dependency injection into SettingsAccountEditMailPasswordActivity. A
 * context-available listener registered in the constructor triggers a single inject call. inject
 * takes the component from a lazily built ActivityComponentManager and hands the activity to
 * SettingsAccountEditMailPasswordActivity_GeneratedInjector. The SavedStateHandleHolder is fetched
 * in onCreate and cleared in onDestroy.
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

public abstract class Hilt_SettingsAccountEditMailPasswordActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Read without locking by componentManager_2. volatile makes a manager assigned under
     * componentManagerLock visible to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    Hilt_SettingsAccountEditMailPasswordActivity() {
        // Defers inject until the context becomes available, since the activity has no context
        // while it is being constructed.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            public void onContextAvailable(Context context) {
                Hilt_SettingsAccountEditMailPasswordActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder exists only if the application implements GeneratedComponentManager. A null holder is tolerated in
        // onDestroy.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager_2().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            if (holder.isInvalid()) {
                // When the holder reports invalid, it is given the default view model creation
                // extras before any view model uses it.
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final Object generatedComponent() {
        return componentManager_2().generatedComponent();
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback for view models that the wrapper
        // does not supply.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public GeneratedComponentManager componentManager() {
        return componentManager_2();
    }

    public final ActivityComponentManager componentManager_2() {
        // Double-checked locking: only the first caller pays for the lock, and the inner check
        // keeps a second ActivityComponentManager from being built.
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
        // Setting the flag before injecting means repeated listener callbacks do nothing.
        if (!this.injected) {
            this.injected = true;
            ((SettingsAccountEditMailPasswordActivity_GeneratedInjector) generatedComponent()).injectSettingsAccountEditMailPasswordActivity((SettingsAccountEditMailPasswordActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because the holder relies on the activity's creation having
        // run.
        initSavedStateHandleHolder();
    }

    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            // Skipped when the application is not a GeneratedComponentManager and no holder was
            // ever set.
            savedStateHandleHolder.clear();
        }
    }
}
