/*
 * Attaches Hilt injection to SelectableImageViewPagerActivity. A listener set up in the
 * constructor calls inject() when the context becomes available, and inject() passes the activity
 * to the injector of the component from a lazily created ActivityComponentManager. onCreate
 * captures the manager's SavedStateHandleHolder and onDestroy clears it, which bounds the holder
 * to one activity instance. The same manager supplies generatedComponent(), componentManager() and
 * the view-model factory.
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

public abstract class Hilt_SelectableImageViewPagerActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Only written in the synchronized section of activityComponentManager(). Volatile ensures a
     * non-null read sees all fields of the new manager.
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
     * The listener is registered during construction, so it is in place before onCreate dispatches
     * context availability.
     */
    Hilt_SelectableImageViewPagerActivity() {
        _initHiltInternal();
    }

    private void initSavedStateHandleHolder() {
        // A non-Hilt application means no holder is stored; onDestroy handles that by checking for
        // null.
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
        // Follows super.onCreate, since injection has already run inside that call through the
        // listener.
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
     * The double check with a lock ensures only one manager is created, even when several threads
     * call this for the first time at once.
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
        // Hilt's activity factory is used, with the superclass default factory passed in as the
        // delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private boolean injected = false;

    protected void inject() {
        // The flag stops a repeated context-available callback from injecting the activity a
        // second time.
        if (!injected) {
            injected = true;
            ((SelectableImageViewPagerActivity_GeneratedInjector) generatedComponent())
                    .injectSelectableImageViewPagerActivity(
                            (SelectableImageViewPagerActivity)UnsafeCasts.unsafeCast(this));
        }
    }
}
