/*
 * Wires dependency injection and the ViewModel factory into ImageViewPagerActivity. The
 * constructor adds a listener that calls inject() when a Context becomes available. inject()
 * fetches the activity component from an ActivityComponentManager created on first use, casts it
 * to the activity's injector and injects this instance only once. The manager also provides a
 * SavedStateHandleHolder, which onCreate sets up and onDestroy clears. View models are served
 * through a factory wrapped around the component.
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

public abstract class Hilt_ImageViewPagerActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile, so the check outside the lock never sees a partially constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Assigned only in initSavedStateHandleHolder; onDestroy clears it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    /**
     * Records whether injection has happened, so the injector runs once at most.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The manager is built by the first accessor called.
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
        // The superclass factory stays as the delegate and builds view models the component cannot
        // supply.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Invoked at most once per instance since the first manager is stored; subclasses can override
     * it to use a different manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // Because the flag is set before injecting, a re-entrant inject() does nothing.
            this.injected = true;
            ((ImageViewPagerActivity_GeneratedInjector) generatedComponent()).injectImageViewPagerActivity((ImageViewPagerActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is set up only after the base class onCreate returns.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is created only for a GeneratedComponentManager application, so it may be null.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        // A holder exists only for an application implementing GeneratedComponentManager, so other
        // applications skip this block.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // An invalid holder has no extras yet and gets the activity's default creation extras;
            // a valid holder is unchanged.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * The package-private constructor keeps subclasses in this package and registers the listener
     * before any lifecycle callback.
     */
    Hilt_ImageViewPagerActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // inject() fires when the Context attaches, before subclass code that follows
        // super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ImageViewPagerActivity.this.inject();
            }
        });
    }
}
