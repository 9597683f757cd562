/*
 * Binds SearchMapActivity to Hilt. The constructor registers a context-available listener that
 * invokes inject(), which casts the component of a lazily built ActivityComponentManager to this
 * activity's injector and injects the activity. The SavedStateHandleHolder is taken from the
 * manager in onCreate and cleared in onDestroy, so it does not outlive the instance.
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

public abstract class Hilt_SearchMapActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Assigned only inside the lock. Volatile means any thread that reads a non-null value sees a
     * completely constructed manager.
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
     * The listener is added here so injection is hooked up before onCreate announces that the
     * context is available.
     */
    Hilt_SearchMapActivity() {
        _initHiltInternal();
    }

    private void initSavedStateHandleHolder() {
        // If the application is not a Hilt component manager, this field stays null, which
        // explains the null check in onDestroy.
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
        // Called after super.onCreate, which is where the context-available listener injects the
        // activity.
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
     * The outer check avoids locking on later calls, and the inner check under the lock avoids
     * creating the manager twice.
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
        // The superclass default factory is handed to Hilt's activity factory as the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private boolean injected = false;

    protected void inject() {
        // The flag prevents a second injection if the context-available callback repeats.
        if (!injected) {
            injected = true;
            ((SearchMapActivity_GeneratedInjector)(generatedComponent()))
                    .injectSearchMapActivity(
                            (SearchMapActivity)UnsafeCasts.unsafeCast(this));
        }
    }
}
