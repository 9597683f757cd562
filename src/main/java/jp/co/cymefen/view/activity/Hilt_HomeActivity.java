/*
 * Sets up dependency injection and view-model creation for HomeActivity. The constructor registers
 * a context-available listener that calls inject(). inject() obtains the activity component from a
 * lazily created ActivityComponentManager, casts it to the activity's injector and injects the
 * HomeActivity instance exactly once. The manager also supplies a SavedStateHandleHolder, which
 * onCreate prepares and onDestroy clears. The default ViewModel factory is wrapped around the
 * component.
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

public abstract class Hilt_HomeActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so an unlocked read sees only a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Written by initSavedStateHandleHolder, cleared by onDestroy.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    /**
     * Lets inject() run the injector at most once per instance.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The first accessor called creates the manager.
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
        // The superclass factory remains the delegate for view models the component does not
        // provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Called at most once per instance because getComponentManager caches the result; override it
     * to supply another manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // Setting the flag first turns any nested inject() into a no-op.
            this.injected = true;
            ((HomeActivity_GeneratedInjector) generatedComponent()).injectHomeActivity((HomeActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs once the base class onCreate has completed.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null without a GeneratedComponentManager application, so the check is needed.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        // Only an application implementing GeneratedComponentManager can supply a holder;
        // otherwise this step is skipped.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // An invalid holder lacks extras and receives this activity's default creation extras;
            // a valid one is left alone.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Package-private, so subclasses must be in this package; the listener is added before any
     * lifecycle callback.
     */
    Hilt_HomeActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Calls inject() when a Context is attached, ahead of subclass code after super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_HomeActivity.this.inject();
            }
        });
    }
}
