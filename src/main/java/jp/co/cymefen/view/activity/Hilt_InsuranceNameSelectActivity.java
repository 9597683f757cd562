/*
 * Supplies InsuranceNameSelectActivity with injected dependencies and a component-aware ViewModel
 * factory. The constructor registers a listener that calls inject() once a Context is available.
 * inject() obtains the activity component from an ActivityComponentManager built on first use,
 * casts it to the activity's injector and injects this instance a single time. onCreate fetches a
 * SavedStateHandleHolder from the same manager and prepares it, and onDestroy clears it.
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

public abstract class Hilt_InsuranceNameSelectActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so the null check outside the lock reads a fully initialised manager.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Only initSavedStateHandleHolder assigns this, and onDestroy clears it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject() so the injector is called no more than once per instance.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The manager is created by whichever accessor runs first.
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
        // Keeps the superclass factory as the delegate for view models the component does not
        // provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Invoked at most once per instance since the result is cached; a subclass can override it to
     * provide a different manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // With the flag set before injecting, any re-entrant inject() is a no-op.
            this.injected = true;
            ((InsuranceNameSelectActivity_GeneratedInjector) generatedComponent()).injectInsuranceNameSelectActivity((InsuranceNameSelectActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Called once the base class onCreate has finished.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null unless the application is a GeneratedComponentManager, so it is checked before use.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        // No holder is available unless the application implements GeneratedComponentManager, so
        // other applications skip this step.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // An invalid holder lacks creation extras and receives this activity's defaults; a
            // valid one keeps its own.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * The package-private constructor confines subclasses to this package and adds the listener
     * before any lifecycle callback.
     */
    Hilt_InsuranceNameSelectActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // inject() runs when the Context attaches, ahead of subclass code following
        // super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_InsuranceNameSelectActivity.this.inject();
            }
        });
    }
}
