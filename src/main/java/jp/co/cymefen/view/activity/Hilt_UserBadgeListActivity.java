/*
 * Gives UserBadgeListActivity Hilt field injection and ties Hilt's ViewModel factory and
 * SavedStateHandle support into its lifecycle. A listener added in the constructor calls inject
 * once a context exists. inject passes this activity to the component held by a lazily created
 * ActivityComponentManager. onCreate stores that manager's SavedStateHandleHolder and gives it the
 * default creation extras when it is invalid, and onDestroy clears it.
 */
package jp.co.cymefen.view.activity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_UserBadgeListActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Read without the lock in getComponentManager; volatile makes a manager published under
     * componentManagerLock visible there fully built.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    Hilt_UserBadgeListActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Adding the listener here rather than in onCreate lets inject run as soon as a context is
        // attached, ahead of subclass code that uses the injected fields.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_UserBadgeListActivity.this.inject();
            }
        });
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Rechecked under the lock so that two threads that both saw null create only one
                // manager.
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

    private void initSavedStateHandleHolder() {
        // No holder is taken when the Application has no component, which leaves the field null so
        // that onDestroy does nothing.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedState = getComponentManager().getSavedStateHandleHolder();
            savedStateHandleHolder = savedState;
            if (savedState.isInvalid()) {
                savedState.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // The flag makes repeated calls no-ops, so the fields are never injected twice.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((UserBadgeListActivity_GeneratedInjector) generatedComponent()).injectUserBadgeListActivity((UserBadgeListActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
