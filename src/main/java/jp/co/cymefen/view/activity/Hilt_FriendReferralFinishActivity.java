/*
 * Wires dependency injection and view-model creation into FriendReferralFinishActivity. The
 * constructor registers a context-available listener that calls inject(). inject() takes the
 * activity component from a lazily built ActivityComponentManager, casts it to the activity's
 * injector and injects this instance once. The same manager supplies a SavedStateHandleHolder,
 * which onCreate prepares and onDestroy clears. The default ViewModel factory is wrapped so view
 * models can come from the component.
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

public abstract class Hilt_FriendReferralFinishActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so a thread reading it outside the lock sees a fully constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Assigned only by initSavedStateHandleHolder and cleared in onDestroy.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    /**
     * Records whether the injector has run, so inject() does its work at most once per instance.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The manager is created on the first call here or in any other accessor.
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
        // The superclass factory is passed as the delegate, so view models the component does not
        // provide still fall back to it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Called at most once per instance, because getComponentManager stores the first result; a
     * subclass may override it to supply another manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the injector call, so a re-entrant inject() does nothing.
            this.injected = true;
            ((FriendReferralFinishActivity_GeneratedInjector) generatedComponent()).injectFriendReferralFinishActivity((FriendReferralFinishActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is prepared only after the base class onCreate has finished.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when the application is not a GeneratedComponentManager, hence the check.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandleHolder() {
        // Only an application implementing GeneratedComponentManager can back the holder, so other
        // applications skip this step.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // An invalid holder has no creation extras yet, so it receives this activity's default
            // creation extras; a valid one is left unchanged.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Package-private, so only classes in this package can extend it; registering the listener
     * here puts it in place before any lifecycle callback.
     */
    Hilt_FriendReferralFinishActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // inject() runs once a Context is attached, ahead of subclass code that follows
        // super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_FriendReferralFinishActivity.this.inject();
            }
        });
    }
}
