/*
 * Provides HelloCommSettingActivity with dependency injection and a component-backed ViewModel
 * factory. A listener added in the constructor calls inject() once a Context is available.
 * inject() takes the activity component from a lazily created ActivityComponentManager, casts it
 * to the activity's injector and injects this instance only once. The same manager yields a
 * SavedStateHandleHolder, which onCreate sets up and onDestroy clears. Unlike most activities,
 * onCreate here is public.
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

public abstract class Hilt_HelloCommSettingActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so a read outside the lock never returns a partly built manager.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Set only in initSavedStateHandleHolder and cleared in onDestroy.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    /**
     * Stops inject() from running the injector a second time.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Whichever accessor runs first builds the manager.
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
        // supply.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Runs no more than once per instance because the result is cached; a subclass may override it
     * to return another manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before injection, so a re-entrant call does nothing.
            this.injected = true;
            ((HelloCommSettingActivity_GeneratedInjector) generatedComponent()).injectHelloCommSettingActivity((HelloCommSettingActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Holder setup runs after the base class onCreate has returned.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when the application is not a GeneratedComponentManager.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        // A holder is available only when the application implements GeneratedComponentManager, so
        // other applications skip this.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // An invalid holder has no creation extras yet and is given the activity's defaults; a
            // valid one stays unchanged.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Package-private, limiting subclasses to this package; the listener is registered before any
     * lifecycle callback.
     */
    Hilt_HelloCommSettingActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // inject() runs when the Context attaches, before any subclass code after super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_HelloCommSettingActivity.this.inject();
            }
        });
    }
}
