/*
 * Wires EmergencyContactDetailActivity into its activity component. The constructor registers a
 * listener so inject runs once a context exists. inject reads the component through
 * activityComponentManager(), which builds the ActivityComponentManager once under a lock.
 * onCreate then prepares that manager's SavedStateHandleHolder, and onDestroy clears it.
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

/**
 * Also acts as a GeneratedComponentManager whose component is the one held by its
 * ActivityComponentManager.
 */
public abstract class Hilt_EmergencyContactDetailActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Set lazily by activityComponentManager(). It is volatile so the unlocked read sees the
     * finished object.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Ensures inject fills fields only on its first call.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Exposes the same manager as activityComponentManager(), typed as the wildcard interface.
     */
    public GeneratedComponentManager<?> componentManager() {
        return activityComponentManager();
    }

    public final ActivityComponentManager activityComponentManager() {
        if (componentManager == null) {
            Object componentManagerLock;
            // The lock is copied to a local before synchronizing. The field is final, so the
            // monitor is the same object.
            componentManagerLock = this.componentManagerLock;
            synchronized (componentManagerLock) {
                // The check inside the lock keeps creation to one manager when threads race.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Registers injection during construction, ahead of any lifecycle callback.
     */
    Hilt_EmergencyContactDetailActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_EmergencyContactDetailActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Thanks to short-circuit evaluation, the holder field is assigned only when the
        // application is a component manager. Otherwise it stays null, so onDestroy must check it.
        if (getApplication() instanceof GeneratedComponentManager && (savedStateHandleHolder = activityComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            // Runs only for an invalid holder and supplies this activity's default creation
            // extras.
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        // The first call here creates the manager if it does not exist yet.
        return activityComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the inherited factory to DefaultViewModelFactories and returns the activity
        // factory it builds.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The flag is set first, so a repeated callback cannot inject twice.
            injected = true;
            ((EmergencyContactDetailActivity_GeneratedInjector) generatedComponent()).injectEmergencyContactDetailActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reads the field into a local, then clears the holder only if onCreate actually set it.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
