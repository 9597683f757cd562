/*
 * Gives GroupLocationSharingActivity its dependency injection and view-model wiring. A
 * context-available listener, registered in the constructor, calls inject(). inject() looks up the
 * activity component through a lazily created ActivityComponentManager, casts it to the activity's
 * injector and injects the GroupLocationSharingActivity instance exactly once. The manager also
 * hands out a SavedStateHandleHolder, which onCreate fills in and onDestroy clears. The default
 * ViewModel factory is wrapped around the component.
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

public abstract class Hilt_GroupLocationSharingActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so that an unlocked read in getComponentManager never sees a half-built manager.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Filled in by initSavedStateHandleHolder; onDestroy clears it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    /**
     * Keeps the injector from running more than once for this instance.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Delegates to the manager, building it first if no accessor has done so yet.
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
        // Wraps the superclass factory as a delegate, so view models the component cannot create
        // are still built by it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Runs at most once per instance, since getComponentManager keeps the first manager;
     * overriding it swaps in a different manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // Setting the flag first makes any nested inject() call a no-op.
            this.injected = true;
            ((GroupLocationSharingActivity_GeneratedInjector) generatedComponent()).injectGroupLocationSharingActivity((GroupLocationSharingActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Holder setup waits until the base class onCreate has completed.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is set only when the application is a GeneratedComponentManager, so it may be null here.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        // Applications that do not implement GeneratedComponentManager cannot supply a holder, so
        // this step is skipped for them.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // A holder reported invalid has no extras yet and gets the activity's default view
            // model creation extras; a valid holder is not touched.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Package-private constructor, so subclasses must live in this package; the listener is
     * registered before any lifecycle callback can run.
     */
    Hilt_GroupLocationSharingActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Fires inject() when a Context becomes available, before subclass code placed after
        // super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_GroupLocationSharingActivity.this.inject();
            }
        });
    }
}
