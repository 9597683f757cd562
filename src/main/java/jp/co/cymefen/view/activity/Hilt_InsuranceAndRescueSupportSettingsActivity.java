/*
 * Gives InsuranceAndRescueSupportSettingsActivity its dependency injection and view-model wiring.
 * A context-available listener, registered in the constructor, calls inject(). inject() looks up
 * the activity component through a lazily built ActivityComponentManager, casts it to the
 * activity's injector and injects this InsuranceAndRescueSupportSettingsActivity instance once.
 * The manager also hands out a SavedStateHandleHolder, which onCreate fills in and onDestroy
 * clears. The default ViewModel factory is wrapped so view models can come from the component.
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

public abstract class Hilt_InsuranceAndRescueSupportSettingsActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so an unlocked read in getComponentManager sees a complete manager.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Filled in by initSavedStateHandleHolder and cleared in onDestroy.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    /**
     * Prevents the injector from running more than once for this instance.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Delegates to the manager, which the first accessor call creates.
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
        // The superclass factory is wrapped as the delegate, so view models outside the component
        // are still built.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Runs at most once per instance because getComponentManager keeps the first manager;
     * overriding it substitutes a different manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag flips before the injector call, so nested calls return at once.
            this.injected = true;
            ((InsuranceAndRescueSupportSettingsActivity_GeneratedInjector) generatedComponent()).injectInsuranceAndRescueSupportSettingsActivity((InsuranceAndRescueSupportSettingsActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Holder setup waits until the base class onCreate has returned.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when the application is not a GeneratedComponentManager, so the check must stay.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        // Only an application implementing GeneratedComponentManager can provide a holder, so
        // others skip this.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // A holder reported invalid has no creation extras and is seeded with the activity's
            // defaults; a valid one is kept as is.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Package-private, so subclasses must live in this package; the listener is in place before
     * any lifecycle callback.
     */
    Hilt_InsuranceAndRescueSupportSettingsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // The listener calls inject() when a Context is attached, before subclass code placed
        // after super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_InsuranceAndRescueSupportSettingsActivity.this.inject();
            }
        });
    }
}
