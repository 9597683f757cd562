/*
 * Injects PlanEditInsuranceAndGroupActivity's fields through Hilt and connects Hilt's ViewModel
 * factory and SavedStateHandle handling to the activity lifecycle. The constructor registers a
 * listener that calls inject once a context exists. inject hands this activity to the component
 * obtained from the lazily built ActivityComponentManager. onCreate takes that manager's
 * SavedStateHandleHolder and fills it with the default creation extras when it is invalid, and
 * onDestroy clears it.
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

public abstract class Hilt_PlanEditInsuranceAndGroupActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so that the unlocked null check in getComponentManager sees a manager fully built
     * by another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock;
    private boolean injected;

    protected void inject() {
        // Later calls return at once, so the fields are injected only once per instance.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((PlanEditInsuranceAndGroupActivity_GeneratedInjector) generatedComponent()).injectPlanEditInsuranceAndGroupActivity((PlanEditInsuranceAndGroupActivity) UnsafeCasts.unsafeCast(this));
    }

    Hilt_PlanEditInsuranceAndGroupActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registered in the constructor so that inject runs when a context first becomes
        // available, before subclass code that reads the injected fields.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_PlanEditInsuranceAndGroupActivity.this.inject();
            }
        });
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the inner check stops two threads that both saw null from each
        // creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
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
        // Without an application component no holder is taken, so savedStateHandleHolder stays
        // null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedState = getComponentManager().getSavedStateHandleHolder();
            savedStateHandleHolder = savedState;
            if (savedState.isInvalid()) {
                savedState.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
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
