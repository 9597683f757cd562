/*
 * Wires RescueSupportServiceSelectActivity into Hilt. A listener added in the constructor calls
 * inject() once a context is available, and inject() hands the activity to the injector of the
 * component held by a lazily built ActivityComponentManager. onCreate fetches that manager's
 * SavedStateHandleHolder and onDestroy clears it, so the holder is tied to this activity instance.
 * generatedComponent(), componentManager() and the view-model factory all share the one manager.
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

public abstract class Hilt_RescueSupportServiceSelectActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Assigned only inside the lock in activityComponentManager(). It is volatile so a thread that
     * reads it as non-null also sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * The listener is added here so it is already registered when the first onCreate dispatches
     * context availability.
     */
    Hilt_RescueSupportServiceSelectActivity() {
        _initHiltInternal();
    }

    private void initSavedStateHandleHolder() {
        // If the application is not a Hilt component manager, the holder stays null, which is why
        // onDestroy checks for null before clearing.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = activityComponentManager().getSavedStateHandleHolder();
            savedStateHandleHolder = holder;
            if (holder.isInvalid()) {
                SavedStateHandleHolder savedHolder = savedStateHandleHolder;
                savedHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point the context-available listener has already
        // injected the activity.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedHolder2 = savedStateHandleHolder;
        if (savedHolder2 != null) {
            savedHolder2.clear();
        }
    }

    public GeneratedComponentManager componentManager() {
        return activityComponentManager();
    }

    /**
     * Double-checked locking: the unlocked read avoids taking the lock on every call, and the
     * second read inside the lock stops two threads from each creating a manager.
     */
    public final ActivityComponentManager activityComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory is returned, with the superclass default factory passed to it as
        // the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private boolean injected = false;

    protected void inject() {
        // The flag limits injection to once per instance, even if the context-available callback
        // fires more than once.
        if (!injected) {
            injected = true;
            ((RescueSupportServiceSelectActivity_GeneratedInjector) generatedComponent())
                    .injectRescueSupportServiceSelectActivity(
                            (RescueSupportServiceSelectActivity)UnsafeCasts.unsafeCast(this));
        }
    }
}
