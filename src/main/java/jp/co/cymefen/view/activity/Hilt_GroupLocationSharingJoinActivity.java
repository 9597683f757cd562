/*
 * Handles dependency injection and view-model setup for GroupLocationSharingJoinActivity. In the
 * constructor a context-available listener is registered, and it calls inject(). That method gets
 * the activity component from an ActivityComponentManager built lazily under a lock, casts it to
 * the activity's injector and injects the GroupLocationSharingJoinActivity instance once. The
 * manager also provides a SavedStateHandleHolder, which is prepared in onCreate and cleared in
 * onDestroy.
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

public abstract class Hilt_GroupLocationSharingJoinActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Declared volatile so the check outside the lock observes a completely built manager.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Assigned in initSavedStateHandleHolder and released in onDestroy.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    /**
     * Ensures the injector call is made only once for each instance.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The manager is built on demand by whichever accessor is called first.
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
        // The superclass factory is handed over as the delegate, which still creates view models
        // not provided by the component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Invoked at most once per instance because the first manager is cached; a subclass can
     * override this to use its own manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // Marking injected before the call means a nested inject() has no effect.
            this.injected = true;
            ((GroupLocationSharingJoinActivity_GeneratedInjector) generatedComponent()).injectGroupLocationSharingJoinActivity((GroupLocationSharingJoinActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is initialised only after the base class onCreate returns.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field stays null when the application is not a GeneratedComponentManager, so it must be checked.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        // Only an application implementing GeneratedComponentManager can provide a holder, so this
        // block is skipped otherwise.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // When invalid, the holder has no extras, so the activity's default creation extras
            // are supplied; a valid holder is left as it is.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * The package-private constructor restricts subclasses to this package, and it adds the
     * listener before any lifecycle callback runs.
     */
    Hilt_GroupLocationSharingJoinActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Calls inject() once a Context is attached, which happens ahead of subclass code
        // following super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_GroupLocationSharingJoinActivity.this.inject();
            }
        });
    }
}
