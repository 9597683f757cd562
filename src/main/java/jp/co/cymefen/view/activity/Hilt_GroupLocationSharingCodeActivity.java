/*
 * Supplies GroupLocationSharingCodeActivity with injected dependencies and a component-aware
 * ViewModel factory. The constructor registers a listener that calls inject() as soon as a Context
 * is available. inject() obtains the activity component from an ActivityComponentManager created
 * on first use, casts it to the activity's injector and injects this instance a single time.
 * onCreate fetches a SavedStateHandleHolder from the same manager, and onDestroy clears it.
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

public abstract class Hilt_GroupLocationSharingCodeActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile, so the unlocked null check in getComponentManager reads a fully initialised
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Only initSavedStateHandleHolder assigns this; onDestroy clears it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject() so injection happens no more than once per instance.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The first accessor to run, this one or another, creates the manager.
        return getComponentManager().generatedComponent();
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    // Created lazily with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is kept as the delegate and serves any view model the component
        // does not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Stored by getComponentManager, so it is invoked at most once per instance; subclasses can
     * override it to provide a different manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // Because the flag flips before injecting, a re-entrant inject() returns immediately.
            this.injected = true;
            ((GroupLocationSharingCodeActivity_GeneratedInjector) generatedComponent()).injectGroupLocationSharingCodeActivity((GroupLocationSharingCodeActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Called after the base class onCreate, so the holder is fetched only once that call
        // returns.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null unless the application is a GeneratedComponentManager, so the check cannot be dropped.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        // No holder can be obtained unless the application implements GeneratedComponentManager,
        // so other applications skip it.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // An invalid holder lacks creation extras and is seeded with this activity's defaults;
            // a valid one keeps what it has.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Because the constructor is package-private, subclasses must sit in this package; the
     * listener is added here so it exists before any lifecycle callback.
     */
    Hilt_GroupLocationSharingCodeActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // The listener calls inject() when the Context attaches, before any subclass code that
        // follows super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_GroupLocationSharingCodeActivity.this.inject();
            }
        });
    }
}
